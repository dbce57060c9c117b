package u9;

import com.yandex.metrica.core.api.executors.ICommonExecutor;

import java.util.concurrent.TimeUnit;

public final class a_2 {
    public final SystemTimeProvider timeProvider = new SystemTimeProvider();
    public long activationTime;
    public static final long DEFAULT_DELAY = TimeUnit.SECONDS.toMillis(10);

    /**
     * Waits for what is left of the delay after the time since activationTime. Example: delay 10000 ms with
     * 4000 ms elapsed runs in 6000 ms. A delay already used up runs at 0.
     */
    public final void subscribe(long delayMillis, ICommonExecutor executor, Callback listener) {
        timeProvider.getClass();
        long elapsed = System.currentTimeMillis() - activationTime;
        long remaining = Math.max(delayMillis - elapsed, 0L);
        executor.executeDelayed(new WaitFinishedRunnable(listener), remaining);
    }

    public static final class WaitToken {
        public final a_2 barrier;
        public final u9.b_2 callback;
        public boolean finished;

        /**
         * A new token starts unfinished and uses the timer of the shared h_2 instance.
         */
        public WaitToken(Runnable action) {
            a_2 timer = h_2.instance.activationBarrier;
            this.finished = false;
            this.callback = new u9.b_2(this, action);
            this.barrier = timer;
        }
    }

    public interface Callback {
        void onWaitFinished();
    }

    /**
     * Runs when the barrier's wait is over: it tells the callback.
     */
    public static final class WaitFinishedRunnable implements Runnable {
        public final Callback callback;

        public WaitFinishedRunnable(Callback callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {
            callback.onWaitFinished();
        }
    }
}
