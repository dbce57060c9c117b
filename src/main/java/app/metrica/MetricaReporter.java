/*
 * Forwards event bundles to analytics through a single EventToReporterProxy, which is built from
 * the context, the executor, a source and a converter.
 */
package app.metrica;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.core.api.executors.ICommonExecutor;
import com.yandex.metrica.rtm.service.EventToReporterProxy;

public final class MetricaReporter implements DataReporter {
    public final EventToReporterProxy proxy;

    public MetricaReporter(Context context, ICommonExecutor executor) {
        // The proxy is built once, here in the constructor, and each reportData call reuses it.
        this.proxy = new EventToReporterProxy(new ReporterSource(), context, executor, new EventConverter());
    }

    @Override
    public final void reportData(Bundle data) {
        // Any Throwable from the proxy, including errors, stops here and never reaches the caller.
        try {
            proxy.reportData(data);
        } catch (Throwable ignored) {
            // Reporting failures are ignored.
        }
    }
}
