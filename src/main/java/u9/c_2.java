/*
 * Runs a token's callback directly; scheduleIfDue uses it when the token's wait has already
 * finished.
 */
package u9;

public final class c_2 implements Runnable {
    public final a_2.WaitToken waitToken;

    public c_2(a_2.WaitToken waitToken) {
        this.waitToken = waitToken;
    }

    @Override
    public final void run() {
        waitToken.callback.onWaitFinished();
    }
}
