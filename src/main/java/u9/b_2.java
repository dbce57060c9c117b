/*
 * Sets the token's finished flag before running the action, so scheduleIfDue later runs that token
 * at once through c_2.
 */
package u9;

public final class b_2 implements a_2.Callback {
    public final a_2.WaitToken waitToken;
    public final Runnable action;

    public b_2(a_2.WaitToken waitToken, Runnable action) {
        this.waitToken = waitToken;
        this.action = action;
    }

    @Override
    public final void onWaitFinished() {
        waitToken.finished = true;
        action.run();
    }
}
