// Stand-in for the Yandex Metrica event converter (its SDK name is not known) that MetricaReporter hands to EventToReporterProxy.
package app.metrica;

public final class EventConverter {
}
