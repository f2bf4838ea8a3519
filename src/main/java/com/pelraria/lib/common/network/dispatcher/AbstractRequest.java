package com.pelraria.lib.common.network.dispatcher;

/**
 * Base of the app's background requests: the group it belongs to and its priority; run() does the
 * work.
 */
public abstract class AbstractRequest implements IRequest {

    protected final String group;
    protected final Priority priority;

    public AbstractRequest(String group, Priority priority) {
        this.group = group;
        this.priority = priority;
    }
}
