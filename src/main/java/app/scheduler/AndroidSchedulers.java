/*
 * Provides one scheduler bound to the main looper, built once during static initialization through
 * a holder class.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.exceptions.Exceptions;

public final class AndroidSchedulers {
    public static final HandlerScheduler MAIN_THREAD;

    /**
     * Returns the scheduler set in the static block; MAIN_THREAD is assigned only there.
     */
    public static HandlerScheduler mainThread() {
        HandlerScheduler handlerScheduler = MAIN_THREAD;
        if (handlerScheduler != null) {
            return handlerScheduler;
        }
        throw new NullPointerException("scheduler == null");
    }

    /**
     * The holder's field is created when the class is first read, which the static block below
     * forces.
     */
    public static final class MainHolder {
        public static final HandlerScheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    static {
        final HandlerScheduler scheduler;
        try {
            scheduler = MainHolder.mainScheduler;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
        MAIN_THREAD = scheduler;
    }
}
