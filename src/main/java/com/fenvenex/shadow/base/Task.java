/*
 * As a Runnable, its run() holds the work that ShadowManager's worker thread calls.
 */
package com.fenvenex.shadow.base;

/**
 * Background work run by ShadowManager.execute.
 */
public interface Task extends Runnable {

    String getName();

    Priority getPriority();
}
