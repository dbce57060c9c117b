/*
 * Adapts an Android Handler to an RxJava Scheduler: direct tasks and worker tasks are wrapped in
 * ScheduledRunnable, posted as delayed messages and run on the handler's looper. Workers tag their
 * messages with themselves, so disposing a worker removes all of its pending work at once, while
 * each ScheduledRunnable can also cancel itself. The only constructor sets async to false and
 * createWorker passes that value on.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {

    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = false;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @Override
    @SuppressLint("NewApi")
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if(unit == null) throw new NullPointerException("unit == null");
        // sendMessageDelayed takes milliseconds, so the delay is converted first; Handler treats a
        // negative delay as zero.
        delay = unit.toMillis(delay);
        ScheduledRunnable schedulerRunnable = new ScheduledRunnable(handler, run);
        // Message.obtain with a Runnable makes it the message callback, which is what
        // removeCallbacks later matches on.
        Message message = Message.obtain(handler, schedulerRunnable);
        if (async) AsyncMessages.makeAsync(message);
        handler.sendMessageDelayed(message, delay);
        // The wrapper is the returned Disposable; this message carries no worker tag, so disposing
        // a worker never removes it.
        return schedulerRunnable;
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public final boolean async;
        /**
         * volatile because dispose can run on a different thread from schedule.
         */
        public volatile boolean disposed;
        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }
        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            EmptyDisposable empty = EmptyDisposable.INSTANCE;
            if(run == null) throw new NullPointerException("run == null");
            if(unit == null) throw new NullPointerException("unit == null");
            // A disposed worker refuses new work and returns the shared EmptyDisposable.
            if(disposed) return empty;
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
            Message message = Message.obtain(handler, scheduled);
            // Tag the message with this worker so dispose() can remove all of its messages
            message.obj = this;
            if(async) AsyncMessages.makeAsync(message);
            handler.sendMessageDelayed(message, unit.toMillis(delay));
            // Checked again after posting: if dispose ran between the first check and
            // sendMessageDelayed, it could have missed this message, so it is removed here.
            if(disposed) {
                handler.removeCallbacks(scheduled);
                return empty;
            }
            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending callback and message whose obj is this worker, which covers
            // all tasks it scheduled.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /**
     * run does not read disposed; cancellation works only by removing the callback before the
     * handler delivers it.
     */
    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;
        public volatile boolean disposed;
        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            // Errors go to RxJavaPlugins instead of escaping, so one failing task does not throw
            // out of the looper.
            try {
                runnable.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            // removeCallbacks(this) matches this wrapper by identity, so only its own pending
            // messages are dropped, and a run already in progress is not interrupted.
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
