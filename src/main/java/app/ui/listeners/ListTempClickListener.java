/*
 * Handles a click on the temperature entry of a list: it reports list_item_optimize_temp_click to
 * analytics, YandexMetrica and the debug log, then asks the activity to optimize "temp" with
 * false.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

public final class ListTempClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ListTempClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("list_item_optimize_temp_click", new Bundle());
        YandexMetrica.reportEvent("list_item_optimize_temp_click", new HashMap());
        Log.d("logger_green", "report_event: list_item_optimize_temp_click");
        // Passes false as the second argument, as each list listener here does.
        activity.optimizeItem("temp", false);
    }
}
