package u9;

import com.yandex.metrica.core.api.executors.ICommonExecutor;

import java.util.concurrent.TimeUnit;

public final class a_2 {
    public final e_2 b = new e_2();
    public long a;
    public static final long c = TimeUnit.SECONDS.toMillis(10);

    /**
     * Waits for what is left of the delay after the time since a. Example: delay 10000 ms with
     * 4000 ms elapsed runs in 6000 ms. A delay already used up runs at 0.
     */
    public final void a(long delayMillis, ICommonExecutor executor, c_2 listener) {
        b.getClass();
        long elapsed = System.currentTimeMillis() - a;
        long remaining = Math.max(delayMillis - elapsed, 0L);
        executor.executeDelayed(new a_2$a(listener), remaining);
    }

    public static final class b_2 {
        public final a_2 c;
        public final u9.b_2 b;
        public boolean a;

        /**
         * A new token starts unfinished and uses the timer of the shared h_2 instance.
         */
        public b_2(Runnable callback) {
            a_2 timer = h_2.c.b;
            this.a = false;
            this.b = new u9.b_2(this, callback);
            this.c = timer;
        }
    }

    public interface c_2 {
        void onWaitFinished();
    }
}
