/*
 * Error value passed to a RewardListener's onError when a reward video fails.
 */
package com.fenvenex.shadow.mediation.source;

/**
 * A reward video that could not be shown; its listeners read neither the code nor the message.
 */
public class RewardVideoError {

    public RewardVideoError(int code, String message) {
    }
}
