/*
 * Both members are no-ops: the constructor keeps no state and run() returns at once, so every
 * behaviour comes from the subclass.
 */
package com.pelraria.lib.common.network.dispatcher;

/**
 * Base of the app's background requests, made with their group and priority (which nothing
 * reads); a subclass's run() does the work (the base's, which subclasses may call first, has none).
 */
public abstract class AbstractRequest implements IRequest {

    public AbstractRequest(String group, Priority priority) {
    }

    @Override
    public void run() {
    }
}
