package u9;

public final class b_2 implements a_2.c_2 {
    public final a_2.b_2 b;
    public final Runnable a;

    public b_2(a_2.b_2 waitToken, Runnable action) {
        this.b = waitToken;
        this.a = action;
    }

    @Override
    public final void onWaitFinished() {
        // The flag is set before the action runs, so later waits on this token run straight away.
        b.a = true;
        a.run();
    }
}
