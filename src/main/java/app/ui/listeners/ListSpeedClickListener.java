/*
 * Handles a click on the speed entry of a list: it reports list_item_optimize_speed_click to
 * analytics, YandexMetrica and the debug log, then asks the activity to optimize "speed" with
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

public final class ListSpeedClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ListSpeedClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Each click refreshes the shared static AnalyticsHolder.analytics with
     * ApplicationClass.getAnalytics() before logging through it.
     */
    @Override
    public final void onClick(View view) {
        (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("list_item_optimize_speed_click", new Bundle());
        YandexMetrica.reportEvent("list_item_optimize_speed_click", new HashMap());
        Log.d("logger_green", "report_event: list_item_optimize_speed_click");
        activity.optimizeItem("speed", false);
    }
}
