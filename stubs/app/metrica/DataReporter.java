// Stand-in for the Yandex Metrica interface (its SDK name is not known) that MetricaReporter implements: it takes one bundle of data.
package app.metrica;

import android.os.Bundle;

public interface DataReporter {
    void reportData(Bundle data);
}
