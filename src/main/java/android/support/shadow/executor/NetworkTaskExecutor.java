/*
 * A ThreadPoolExecutor with a fixed size and no spare threads kept when idle.
 */
package android.support.shadow.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The executor behind the default TaskScheduler: two worker threads, tasks run in the order
 * submitted.
 */
public class NetworkTaskExecutor extends ThreadPoolExecutor {

    public NetworkTaskExecutor() {
        // With an unbounded queue the pool never grows past the two core threads, and extra tasks
        // wait in FIFO order.
        super(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Core threads also end after 30 seconds idle, so an idle SDK holds no threads.
        allowCoreThreadTimeOut(true);
    }
}
