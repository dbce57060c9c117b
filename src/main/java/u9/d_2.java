package u9;

import com.yandex.metrica.core.api.executors.ICommonExecutor;

import java.util.ArrayList;

public final class d_2 {
    public final ArrayList<Listener> listeners = new ArrayList<>();
    public g_2 configuration;

    public static final class ListenerState {
        public final EmptyState emptyState = new EmptyState();
        public long initialConfigTime;
        public long lastUpdateConfigTime;
        public long delaySeconds;
        public boolean fired = false;

        /**
         * A null config leaves both timestamps at 0. With delaySeconds at Long.MAX_VALUE the gap check only
         * passes for a gap that large.
         */
        public ListenerState(g_2 initialConfig) {
            this.initialConfigTime = initialConfig == null ? 0L : initialConfig.initialConfigTime;
            this.lastUpdateConfigTime = initialConfig != null ? initialConfig.lastUpdateConfigTime : 0L;
            this.delaySeconds = Long.MAX_VALUE;
        }
    }

    public static final class EmptyState {
    }

    public static final class Listener {
        public final ICommonExecutor executor;
        public final u9.a_2.WaitToken waitToken;
        public ListenerState state;

        /**
         * Returns true and schedules the token when this state has fired before, or when the
         * config gap reaches delaySeconds. After the first true it always returns true.
         */
        public final boolean scheduleIfDue(int delaySec) {
            boolean shouldShow;
            if (!this.state.fired) {
                EmptyState emptyState = this.state.emptyState;
                long firstConfigTimestamp = this.state.initialConfigTime;
                long lastConfigTimestamp = this.state.lastUpdateConfigTime;
                long delaySeconds = this.state.delaySeconds;
                emptyState.getClass();
                shouldShow = (lastConfigTimestamp - firstConfigTimestamp) >= delaySeconds;
            } else {
                shouldShow = true;
            }

            if (shouldShow) {
                u9.a_2.WaitToken token = this.waitToken;
                // Seconds to milliseconds, e.g. 5 becomes 5000.
                long delayMillis = delaySec * 1000L;
                ICommonExecutor executorRef = this.executor;

                // Waits for the remaining delay unless the wait has already finished
                if (!token.finished) {
                    token.barrier.subscribe(delayMillis, executorRef, token.callback);
                } else {
                    executorRef.execute(new u9.c_2(token));
                }

                // Recorded so later calls skip the timestamp check.
                this.state.fired = true;
                return true;
            }
            return false;
        }

        public Listener(ICommonExecutor executor, u9.a_2.WaitToken waitToken, ListenerState listenerState) {
            this.waitToken = waitToken;
            this.state = listenerState;
            this.executor = executor;
        }
    }
}
