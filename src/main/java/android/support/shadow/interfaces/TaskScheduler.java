/*
 * Gives report code an executor; AdServiceLocator registers one backed by NetworkTaskExecutor.
 */
package android.support.shadow.interfaces;

import java.util.concurrent.ExecutorService;

/**
 * Runs the SDK's report tasks off the main thread.
 */
public interface TaskScheduler {

    ExecutorService getExecutor();
}
