package app.thread;

import app.revenue.TracingRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Thread factory that wraps every task in a {@link TracingRunnable} and gives each thread the same name.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final String threadName;

    public NamedThreadFactory(String threadName) {
        this.defaultFactory = Executors.defaultThreadFactory();
        this.threadName = threadName;
    }

    /**
     * Tasks are wrapped before they reach the default factory, which makes the thread non-daemon
     * with normal priority; setName then replaces the numbered name it gives.
     */
    @Override
    public final Thread newThread(Runnable runnable) {
        final Thread thread = defaultFactory.newThread(new TracingRunnable(runnable));
        thread.setName(threadName);
        return thread;
    }
}
