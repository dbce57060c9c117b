/*
 * Click handler on the tools screen that starts the temperature optimization: it reports
 * tools_item_optimize_temp_click to the application's analytics, Yandex Metrica and logcat, then
 * calls MainActivity.openOptimization with the "temp" mode.
 */
package app.ui.tools;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsHolder;

import kotlin.jvm.internal.Intrinsics;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.fragments.main.tools.ToolsFragment;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

public final class ToolsTempClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public ToolsTempClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.mainActivity;
        Intrinsics.checkNotNullParameter(mainActivity, "$mainActivity");
        (AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("tools_item_optimize_temp_click", new Bundle());
        YandexMetrica.reportEvent("tools_item_optimize_temp_click", new HashMap());
        Log.d("logger_green", "report_event: tools_item_optimize_temp_click");
        // The drawer menu's temp item opens the same mode; only the event name differs, with a
        // tools_ prefix instead of menu_.
        mainActivity.openOptimization("temp", false);
    }
}
