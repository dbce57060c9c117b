package ya;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;

public abstract class c_2 extends BaseContinuationImpl {
    public transient Continuation<Object> intercepted;

    public final CoroutineContext _context;

    /**
     * With a null completion, the context is null too, and getContext passes that null straight to
     * kotlin.jvm.internal.Intrinsics.checkNotNull.
     */
    public c_2(Continuation<Object> completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    public c_2(Continuation<Object> completion, CoroutineContext context) {
        super(completion);
        this._context = context;
    }

    @Override
    public final CoroutineContext getContext() {
        CoroutineContext context = this._context;
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        return context;
    }

    // Hands the intercepted continuation back to its interceptor and marks this one as completed.
    @Override
    public final void releaseIntercepted() {
        // Nothing is handed back when intercepted is null or points at this object itself.
        Continuation<Object> continuation = this.intercepted;
        if (!(continuation == null || continuation == this)) {
            CoroutineContext context = this._context;
            kotlin.jvm.internal.Intrinsics.checkNotNull(context);
            ContinuationInterceptor interceptor = context.get(ContinuationInterceptor.Key);
            kotlin.jvm.internal.Intrinsics.checkNotNull(interceptor);
            interceptor.releaseInterceptedContinuation(continuation);
        }
        // intercepted is overwritten even when no interceptor was called.
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
