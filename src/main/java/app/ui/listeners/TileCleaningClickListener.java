/*
 * Handles a click on the cleaning tile: it reports tile_item_optimize_cleaning_click to the app
 * analytics object, YandexMetrica and the debug log, then calls the activity's optimizeItem with
 * "clear" and false.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

public final class TileCleaningClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TileCleaningClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("tile_item_optimize_cleaning_click", new Bundle());
        YandexMetrica.reportEvent("tile_item_optimize_cleaning_click", new HashMap());
        Log.d("logger_green", "report_event: tile_item_optimize_cleaning_click");
        // Uses "clear" like the list and tools cleaning listeners, so only the tile event name
        // tells these clicks apart in the reports.
        activity.optimizeItem("clear", false);
    }
}
