/*
 * Handles a click on the cleaning entry of a list: it reports list_item_optimize_cleaning_click to
 * the app analytics object, to YandexMetrica and to the debug log, then calls the activity's
 * optimizeItem with "clear" and false.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

public final class ListCleaningClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ListCleaningClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("list_item_optimize_cleaning_click", new Bundle());
        YandexMetrica.reportEvent("list_item_optimize_cleaning_click", new HashMap());
        Log.d("logger_green", "report_event: list_item_optimize_cleaning_click");
        // Runs last, after all three reports, so the event is recorded even if this call throws.
        activity.optimizeItem("clear", false);
    }
}
