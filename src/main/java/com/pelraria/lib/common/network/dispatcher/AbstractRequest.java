package com.pelraria.lib.common.network.dispatcher;

/**
 * Base of the app's background requests: the group it belongs to and its priority; a subclass's
 * run() does the work (the base's, which subclasses may call first, has none).
 */
public abstract class AbstractRequest implements IRequest {

    protected final String group;
    protected final Priority priority;

    public AbstractRequest(String group, Priority priority) {
        this.group = group;
        this.priority = priority;
    }

    @Override
    public void run() {
    }
}
