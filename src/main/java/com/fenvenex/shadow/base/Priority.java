/*
 * Task.getPriority has only NORMAL to return, apart from null.
 */
package com.fenvenex.shadow.base;

public enum Priority {
    NORMAL
}
