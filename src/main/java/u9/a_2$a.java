package u9;

/**
 * Runs when the barrier's wait is over: it tells the callback.
 */
public final class a_2$a implements Runnable {
    public final a_2.c_2 a;

    public a_2$a(a_2.c_2 callback) {
        this.a = callback;
    }

    @Override
    public final void run() {
        a.onWaitFinished();
    }
}
