package u9;

public final class c_2 implements Runnable {
    public final a_2.b_2 a;

    public c_2(a_2.b_2 waitToken) {
        this.a = waitToken;
    }

    /**
     * Runs the token's finish callback again, used once its wait is over.
     */
    @Override
    public final void run() {
        a.b.onWaitFinished();
    }
}
