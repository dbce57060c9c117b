package app.revenue;

import android.os.Process;

/**
 * Runs a task at the default thread priority, whatever priority the thread had before.
 */
public final class TracingRunnable implements Runnable {
    private final Runnable task;

    public TracingRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        task.run();
    }
}
