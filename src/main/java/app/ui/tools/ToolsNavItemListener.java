/*
 * Handles taps on the navigation drawer's menu items. Each known item first records an analytics
 * event named after it. It then either asks MainActivity to open an optimization mode or navigates
 * to the privacy policy or tools screen through the fragment's NavController. Whatever item was
 * tapped, the drawer in the fragment's binding is closed afterward and the tap is reported as
 * handled.
 */
package app.ui.tools;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import app.analytics.AnalyticsHolder;

import analytics.EventLogger;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.navigation.NavigationView;
import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.fragments.main.tools.ToolsFragment;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

import app.ui.binding.ToolsBinding;

import androidx.navigation.NavDestination;

import app.util.AppUtils;

public final class ToolsNavItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity mainActivity;
    public final ToolsFragment toolsFragment;

    public ToolsNavItemListener(MainActivity mainActivity, ToolsFragment toolsFragment) {
        this.mainActivity = mainActivity;
        this.toolsFragment = toolsFragment;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        MainActivity mainActivity = this.mainActivity;
        ToolsFragment toolsFragment = this.toolsFragment;
        // Kotlin null checks on the captured activity, the fragment and the tapped item; any null
        // throws before an event is logged.
        Intrinsics.checkNotNullParameter(mainActivity, "$mainActivity");
        Intrinsics.checkNotNullParameter(toolsFragment, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "it");
        // Item IDs not listed here match no case, so they log nothing and do nothing but still
        // close the drawer below.
        switch (menuItem.getItemId()) {
            case R.id.itemCleaning: {
                EventLogger.logEvent(AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "menu_item_optimize_cleaning_click", "menu_item_optimize_cleaning_click", "logger_green", "report_event: menu_item_optimize_cleaning_click");
                // The cleaning item maps to the mode string "clear"; the other three items pass
                // their own name.
                mainActivity.openOptimization("clear", false);
                break;
            }
            case R.id.itemEnergy: {
                EventLogger.logEvent(AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "menu_item_optimize_energy_click", "menu_item_optimize_energy_click", "logger_green", "report_event: menu_item_optimize_energy_click");
                mainActivity.openOptimization("energy", false);
                break;
            }
            case R.id.itemPrivacy: {
                (AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("menu_item_policy_click", new Bundle());
                YandexMetrica.reportEvent("menu_item_policy_click", new HashMap());
                Log.d("logger_green", "report_event: menu_item_policy_click");
                NavDestination currentDestination = AppUtils.findNavController(toolsFragment).getCurrentDestination();
                // Navigating only when the current destination is not already the policy screen
                // avoids stacking a second copy of it; a null destination also navigates.
                if (currentDestination == null || currentDestination.getId() != R.id.privacyPolicyFragment) {
                    AppUtils.findNavController(toolsFragment).navigate(R.id.action_global_privacyPolicyFragment, null);
                }
                break;
            }
            case R.id.itemSpeedup: {
                EventLogger.logEvent(AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "menu_item_optimize_speed_click", "menu_item_optimize_speed_click", "logger_green", "report_event: menu_item_optimize_speed_click");
                mainActivity.openOptimization("speed", false);
                break;
            }
            case R.id.itemTemp: {
                EventLogger.logEvent(AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "menu_item_optimize_temp_click", "menu_item_optimize_temp_click", "logger_green", "report_event: menu_item_optimize_temp_click");
                mainActivity.openOptimization("temp", false);
                break;
            }
            case R.id.itemTools: {
                (AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("menu_item_tools_click", new Bundle());
                YandexMetrica.reportEvent("menu_item_tools_click", new HashMap());
                Log.d("logger_green", "report_event: menu_item_tools_click");
                NavDestination currentDestination2 = AppUtils.findNavController(toolsFragment).getCurrentDestination();
                // Same guard for the tools screen, so tapping Tools while already on it only
                // closes the drawer.
                if (currentDestination2 == null || currentDestination2.getId() != R.id.toolsFragment) {
                    AppUtils.findNavController(toolsFragment).navigate(R.id.action_global_toolsFragment, null);
                }
                break;
            }
        }
        ToolsBinding binding = toolsFragment.binding;
        Intrinsics.checkNotNull(binding);
        binding.drawerLayout.closeDrawers();
        // Returning true tells NavigationView the selection was handled, so the item is shown as
        // selected.
        return true;
    }
}
