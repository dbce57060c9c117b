/*
 * Process-wide task executor extending the androidx one, created lazily by getInstance and shared
 * through a volatile static. Disk work and the static mainExecutor both run on the executor held
 * in state. postToMainThread posts to a handler on the main looper and builds that handler on
 * first use. isMainThread compares the current thread with the main looper's thread.
 */
package threading;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutor extends androidx.arch.core.executor.TaskExecutor
{
    /**
     * Volatile so that the unlocked read in getInstance sees a fully built object.
     */
    public static volatile TaskExecutor instance = null;

    public static final Executor mainExecutor = new Executor()
    {
        @Override
        public final void execute(Runnable command)
        {
            getInstance().state.executor.execute(command);
        }
    };

    public MainThreadState state = new MainThreadState();

    @Override
    public final void executeOnDiskIO(Runnable runnable)
    {
        state.executor.execute(runnable);
    }

    @Override
    public final boolean isMainThread()
    {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void postToMainThread(Runnable runnable)
    {
        MainThreadState m = state;
        // Lazily create the main-thread handler with double-checked locking
        if (m.handler == null)
        {
            synchronized (m.lock)
            {
                if(m.handler == null)
                {
                    m.handler = MainThreadState.createHandler(Looper.getMainLooper());
                }
            }
        }
        m.handler.post(runnable);
    }

    public static TaskExecutor getInstance()
    {
        if (instance != null)
        {
            return instance;
        }
        synchronized (TaskExecutor.class)
        {
            if (instance == null)
            {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }
}
