/*
 * Starts uninstalling the app shown in one security scan item. After logging a click event, it
 * records the item view's tag on the fragment as packageTag and then opens the system uninstall
 * screen for the item's package.
 */
package app.optimization;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.AnalyticsHolder;

import analytics.EventLogger;
import app.device.DeviceCleaner;
import app.ui.binding.ItemCardBinding;
import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationFinishSecurityFragment;

public final class SecurityDeleteClickListener implements View.OnClickListener {

    public final OptimizationFinishSecurityFragment fragment;
    public final ItemCardBinding scanItemBinding;
    public final DeviceCleaner.ScanDescription securityScanItem;

    public SecurityDeleteClickListener(OptimizationFinishSecurityFragment fragment, ItemCardBinding scanItemBinding, DeviceCleaner.ScanDescription securityScanItem) {
        this.fragment = fragment;
        this.scanItemBinding = scanItemBinding;
        this.securityScanItem = securityScanItem;
    }

    @Override
    public final void onClick(View view) {
        EventLogger.logEvent(AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "click_security_item_delete",
                "click_security_item_delete", "logger_green", "report_event: click_security_item_delete");

        // If getTag() returns null, toString throws before the uninstall screen opens.
        fragment.packageTag = scanItemBinding.root.getTag().toString();

        // Example: an appPackage of com.example.app gives the URI package:com.example.app, the
        // form the DELETE action is given here.
        Uri uri = Uri.parse(new StringBuilder("package:").append(securityScanItem.appPackage).toString());
        Intent intent = new Intent("android.intent.action.DELETE", uri);
        fragment.startActivity(intent);
    }
}
