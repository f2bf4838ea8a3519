/*
 * Subclasses put their work in execute(), and callers use start(). start() wraps execute() in a
 * Runnable, passes it to the TaskScheduler's executor and returns without waiting.
 */
package android.support.shadow.request;

import android.support.shadow.AdServiceLocator;
import android.support.shadow.interfaces.TaskScheduler;

/**
 * A piece of background work: start() runs execute() on the SDK's executor.
 */
public abstract class BaseTask {

    public void start() {
        AdServiceLocator.getService(TaskScheduler.class).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    protected abstract void execute();
}
