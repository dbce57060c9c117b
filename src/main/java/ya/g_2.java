package ya;

import fb.f_2;
import fb.r_2;
import fb.s_2;

public abstract class g_2 extends c_2 implements f_2<Object> {
    public final int d;

    public g_2(wa.d_2 completion) {
        super(completion);
        // The arity is always 2 for every subclass, whatever the lambda actually takes.
        this.d = 2;
    }

    @Override
    public final int getArity() {
        return this.d;
    }

    @Override
    public final String toString() {
        String text;
        // Uses the lambda rendering only when the inherited a is null. Otherwise it defers to the
        // parent's text.
        if (a == null) {
            r_2.a.getClass();
            String rendered = s_2.a(this);
            fb.g_2.e("renderLambdaToString(this)", rendered);
            return rendered;
        }
        text = super.toString();
        return text;
    }
}
