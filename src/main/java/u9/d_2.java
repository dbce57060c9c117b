package u9;

import com.yandex.metrica.core.api.executors.ICommonExecutor;

import java.util.ArrayList;

public final class d_2 {
    public final ArrayList<c_2> a = new ArrayList<>();
    public g_2 b;

    public static final class a_2 {
        public final b_2 e = new b_2();
        public long c;
        public long b;
        public long d;
        public boolean a = false;

        /**
         * A null config leaves both timestamps at 0. With d at Long.MAX_VALUE the gap check only
         * passes for a gap that large.
         */
        public a_2(g_2 initialConfig) {
            this.c = initialConfig == null ? 0L : initialConfig.a;
            this.b = initialConfig != null ? initialConfig.b : 0L;
            this.d = Long.MAX_VALUE;
        }
    }

    public static final class b_2 {
    }

    public static final class c_2 {
        public final ICommonExecutor c;
        public final u9.a_2.b_2 b;
        public a_2 a;

        /**
         * Returns true and schedules the token when this state has fired before, or when the
         * config gap reaches d. After the first true it always returns true.
         */
        public final boolean a(int delaySec) {
            boolean shouldShow;
            if (!this.a.a) {
                b_2 emptyState = this.a.e;
                long firstConfigTimestamp = this.a.c;
                long lastConfigTimestamp = this.a.b;
                long delaySeconds = this.a.d;
                emptyState.getClass();
                shouldShow = (lastConfigTimestamp - firstConfigTimestamp) >= delaySeconds;
            } else {
                shouldShow = true;
            }

            if (shouldShow) {
                u9.a_2.b_2 token = this.b;
                // Seconds to milliseconds, e.g. 5 becomes 5000.
                long delayMillis = delaySec * 1000L;
                ICommonExecutor executorRef = this.c;

                // Waits for the remaining delay unless the wait has already finished
                if (!token.a) {
                    token.c.a(delayMillis, executorRef, token.b);
                } else {
                    executorRef.execute(new u9.c_2(token));
                }

                // Recorded so later calls skip the timestamp check.
                this.a.a = true;
                return true;
            }
            return false;
        }

        public c_2(ICommonExecutor executor, u9.a_2.b_2 waitToken, a_2 listenerState) {
            this.b = waitToken;
            this.a = listenerState;
            this.c = executor;
        }
    }
}
