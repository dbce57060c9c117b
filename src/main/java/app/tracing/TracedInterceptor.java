/*
 * Makes building a Firebase component appear as a named section in Android system traces, by
 * delegating create to the wrapped component's own factory with the same container.
 */
package app.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Calls the delegate inside a trace section named {@code sectionName}.
 */
public final class TracedInterceptor implements ComponentFactory {
    public final String sectionName;
    public final Component delegate;

    public TracedInterceptor(String sectionName, Component delegate) {
        this.sectionName = sectionName;
        this.delegate = delegate;
    }

    @Override
    public final Object create(ComponentContainer requestContext) {
        // The finally block closes the section even if the factory throws, so begin and end calls
        // stay paired.
        try {
            Trace.beginSection(sectionName);
            return delegate.getFactory().create(requestContext);
        } finally {
            Trace.endSection();
        }
    }
}
