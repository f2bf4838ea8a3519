/*
 * Holds no state, and release does nothing, so it may be called any number of times.
 */
package com.pelraria.busniess.pig.request;

/**
 * The pig presenter's request. Its presenter never starts one here, so release() has nothing to
 * drop.
 */
public class PigRequest {

    public void release() {
    }
}
