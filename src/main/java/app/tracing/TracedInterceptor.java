package app.tracing;

import android.os.Trace;

import m6.b_2;
import m6.e_2;
import m6.z;

/**
 * Calls the delegate inside a trace section named {@code sectionName}.
 */
public final class TracedInterceptor implements e_2 {
    public final String sectionName;
    public final b_2 delegate;

    public TracedInterceptor(String sectionName, b_2 delegate) {
        this.sectionName = sectionName;
        this.delegate = delegate;
    }

    @Override
    public final Object d(z requestContext) {
        // endSection is in finally so the section is closed even when the delegate throws; begin
        // and end stay on one thread.
        try {
            Trace.beginSection(sectionName);
            return delegate.f.d(requestContext);
        } finally {
            Trace.endSection();
        }
    }
}
