// Stand-in for the Yandex Metrica reporter source (its SDK name is not known) that MetricaReporter hands to EventToReporterProxy.
package app.metrica;

public final class ReporterSource {
}
