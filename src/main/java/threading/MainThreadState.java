package threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The state behind TaskExecutor: the lock guarding the main-thread handler, the handler (made on
 * first use) and the executor for disk work.
 */
public final class MainThreadState {
    public final Object lock = new Object();
    public final Executor executor = Executors.newFixedThreadPool(4);
    public volatile Handler handler;

    /** A handler whose messages are not held back by the looper's synchronization barriers. */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(looper);
        }
        return new Handler(looper);
    }
}
