/*
 * Extends Runnable so any executor can run a request; NORMAL is the only priority.
 */
package com.pelraria.lib.common.network.dispatcher;

/**
 * A request the app runs in the background, by group and priority.
 */
public interface IRequest extends Runnable {

    enum Priority {
        NORMAL
    }
}
