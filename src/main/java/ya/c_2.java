package ya;

import app.context.d_2;
import app.context.e_2;
import app.context.f_2;

public abstract class c_2 extends a_2 {
    public transient d_2<Object> c;

    public final f_2 b;

    /**
     * With a null completion, the context is null too, and getContext passes that null straight to
     * fb.g_2.c.
     */
    public c_2(d_2<Object> completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    public c_2(d_2<Object> completion, f_2 context) {
        super(completion);
        this.b = context;
    }

    @Override
    public final f_2 getContext() {
        f_2 context = this.b;
        fb.g_2.c(context);
        return context;
    }

    // Hands the intercepted continuation back to its interceptor and marks this one as completed.
    @Override
    public final void g() {
        // Nothing is handed back when c is null or points at this object itself.
        d_2<Object> continuation = this.c;
        if (!(continuation == null || continuation == this)) {
            f_2 context = this.b;
            fb.g_2.c(context);
            e_2 interceptor = (e_2) context.a(e_2.a_2.a);
            fb.g_2.c(interceptor);
            interceptor.H(continuation);
        }
        // c is overwritten even when no interceptor was called.
        this.c = b_2.a;
    }
}
