/*
 * Handles a click on the security entry of a list: it reports list_item_optimize_security_click to
 * the app analytics object, YandexMetrica and the debug log, then asks the activity to optimize
 * "security" with false.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

public final class ListSecurityClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ListSecurityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("list_item_optimize_security_click", new Bundle());
        YandexMetrica.reportEvent("list_item_optimize_security_click", new HashMap());
        // The tag logger_green is shared with the other reporting listeners, so one log filter
        // shows all of these events.
        Log.d("logger_green", "report_event: list_item_optimize_security_click");
        activity.optimizeItem("security", false);
    }
}
