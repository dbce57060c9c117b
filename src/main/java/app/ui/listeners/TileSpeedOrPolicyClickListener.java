/*
 * Serves two unrelated clicks, chosen by kind. Any nonzero kind treats the target as a
 * SplashStartScanFragment, reports the policy link event and opens the privacy policy screen. Kind
 * zero treats the target as a MainActivity, reports the tile speed event and asks for the "speed"
 * optimization. In both branches the event goes to the app analytics object, YandexMetrica and the
 * debug log before the action runs.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.activities.MainActivity;
import com.green.clean.smartphone.screens.fragments.splash.SplashStartScanFragment;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

import app.util.AppUtils;

public final class TileSpeedOrPolicyClickListener implements View.OnClickListener {
    /**
     * Decides how target is cast: nonzero expects a SplashStartScanFragment and zero a
     * MainActivity, and a mismatch throws ClassCastException on click.
     */
    public final int kind;
    public final Object target;

    public TileSpeedOrPolicyClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        if (n != 0) {
            SplashStartScanFragment splashStartScanFragment = (SplashStartScanFragment)this.target;
            (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("link_policy_click", new Bundle());
            YandexMetrica.reportEvent("link_policy_click", new HashMap());
            Log.d("logger_green", "report_event: link_policy_click");
            AppUtils.findNavController(splashStartScanFragment).navigate(R.id.action_global_privacyPolicyFragment, null);
            // Returning here keeps the speed optimization below from also running for a policy
            // link click.
            return;
        }
        MainActivity mainActivity = (MainActivity)this.target;
        (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("tile_item_optimize_speed_click", new Bundle());
        YandexMetrica.reportEvent("tile_item_optimize_speed_click", new HashMap());
        Log.d("logger_green", "report_event: tile_item_optimize_speed_click");
        mainActivity.optimizeItem("speed", false);
    }
}
