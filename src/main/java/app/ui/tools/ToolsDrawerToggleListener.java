/*
 * Click handler for the tools screen's menu button: it records a burger_menu_click event, then
 * toggles the start-side drawer held in the fragment's binding, closing it when it is open and
 * opening it otherwise.
 */
package app.ui.tools;

import android.view.Gravity;
import android.view.View;

import app.analytics.AnalyticsHolder;
import androidx.drawerlayout.widget.DrawerLayout;

import analytics.EventLogger;

import kotlin.jvm.internal.Intrinsics;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.screens.fragments.main.tools.ToolsFragment;

import app.ui.binding.ToolsBinding;

public final class ToolsDrawerToggleListener implements View.OnClickListener {
    public final ToolsFragment fragment;

    public ToolsDrawerToggleListener(ToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ToolsFragment toolsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(toolsFragment, "this$0");
        EventLogger.logEvent(AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "burger_menu_click", "burger_menu_click", "logger_green", "report_event: burger_menu_click");
        ToolsBinding binding = toolsFragment.binding;
        Intrinsics.checkNotNull(binding);
        // The open state is read once, before any change, so both checks below see the same value;
        // the binding is fetched again each time, and checkNotNull throws if it is null.
        boolean isDrawerOpen = binding.drawerLayout.isDrawerOpen(Gravity.START);
        if (isDrawerOpen) {
            ToolsBinding binding2 = toolsFragment.binding;
            Intrinsics.checkNotNull(binding2);
            binding2.drawerLayout.closeDrawers();
        }
        // Returning here keeps a drawer that was just closed from being opened again.
        if (isDrawerOpen) {
            return;
        }
        ToolsBinding binding3 = toolsFragment.binding;
        Intrinsics.checkNotNull(binding3);
        binding3.drawerLayout.openDrawer(Gravity.START);
    }
}
