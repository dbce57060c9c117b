package ya;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class g_2 extends c_2 implements FunctionBase<Object> {
    public final int arity;

    public g_2(Continuation completion) {
        super(completion);
        // The arity is always 2 for every subclass, whatever the lambda actually takes.
        this.arity = 2;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String text;
        // Uses the lambda rendering only when the inherited completion is null. Otherwise it defers to the
        // parent's text.
        if (getCompletion() == null) {
            String rendered = Reflection.renderLambdaToString(this);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");
            return rendered;
        }
        text = super.toString();
        return text;
    }
}
