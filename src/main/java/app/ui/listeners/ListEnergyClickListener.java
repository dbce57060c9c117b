/*
 * Handles a click on the energy entry of a list: it reports list_item_optimize_energy_click to the
 * app analytics object, YandexMetrica and the debug log, then asks the activity to optimize
 * "energy" with false as the second argument.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

public final class ListEnergyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ListEnergyClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("list_item_optimize_energy_click", new Bundle());
        // Yandex receives the same event name with an empty parameter map.
        YandexMetrica.reportEvent("list_item_optimize_energy_click", new HashMap());
        Log.d("logger_green", "report_event: list_item_optimize_energy_click");
        activity.optimizeItem("energy", false);
    }
}
