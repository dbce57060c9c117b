package ya;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;

public abstract class c_2 extends BaseContinuationImpl {
    public transient Continuation<Object> c;

    public final CoroutineContext b;

    /**
     * With a null completion, the context is null too, and getContext passes that null straight to
     * runtime.Intrinsics.checkNotNull.
     */
    public c_2(Continuation<Object> completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    public c_2(Continuation<Object> completion, CoroutineContext context) {
        super(completion);
        this.b = context;
    }

    @Override
    public final CoroutineContext getContext() {
        CoroutineContext context = this.b;
        runtime.Intrinsics.checkNotNull(context);
        return context;
    }

    // Hands the intercepted continuation back to its interceptor and marks this one as completed.
    @Override
    public final void releaseIntercepted() {
        // Nothing is handed back when c is null or points at this object itself.
        Continuation<Object> continuation = this.c;
        if (!(continuation == null || continuation == this)) {
            CoroutineContext context = this.b;
            runtime.Intrinsics.checkNotNull(context);
            ContinuationInterceptor interceptor = context.get(ContinuationInterceptor.Key);
            runtime.Intrinsics.checkNotNull(interceptor);
            interceptor.releaseInterceptedContinuation(continuation);
        }
        // c is overwritten even when no interceptor was called.
        this.c = CompletedContinuation.INSTANCE;
    }
}
