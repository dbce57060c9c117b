/*
 * Handles two different clicks, chosen by kind. Any nonzero kind treats the target as a
 * MainActivity, reports the tools cleaning event to analytics, YandexMetrica and the log, and asks
 * for the "clear" optimization. Kind zero treats the target as a MainFragment, logs the burger
 * menu event through EventLogger and toggles the fragment's secondary drawer on the start side.
 * The target must be of the class the kind expects, since each branch casts it.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.fragments.main.MainFragment;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

import analytics.EventLogger;
import databinding.FragmentMainBinding;

public final class MenuOrToolsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MenuOrToolsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Stays false when no drawer is found on the start side, so openDrawer() runs in that case.
        boolean isDrawerOpen = false;
        int n = this.kind;
        if (n != 0) {
            MainActivity mainActivity = (MainActivity)this.target;
            (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("tools_item_optimize_cleaning_click", new Bundle());
            YandexMetrica.reportEvent("tools_item_optimize_cleaning_click", new HashMap());
            Log.d("logger_green", "report_event: tools_item_optimize_cleaning_click");
            mainActivity.optimizeItem("clear", false);
            return;
        }
        MainFragment mainFragment = (MainFragment)this.target;
        // EventLogger takes the analytics object, both event names, the log tag and the log
        // message in one call, covering what the other branch does in three separate report lines.
        EventLogger.logEvent(app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "burger_menu_click",
                "burger_menu_click", "logger_green", "report_event: burger_menu_click");
        // The fragment's binding must be set when this runs, or reading secondaryDrawer throws.
        FragmentMainBinding binding = mainFragment.binding;
        isDrawerOpen = binding.secondaryDrawer.isDrawerOpen(Gravity.START);
        // Exactly one of closeDrawers() and openDrawer() runs, chosen by the result of isDrawerOpen.
        if (isDrawerOpen) {
            mainFragment.binding.secondaryDrawer.closeDrawers();
        }
        if (!isDrawerOpen) {
            mainFragment.binding.secondaryDrawer.openDrawer(Gravity.START);
        }
    }
}
