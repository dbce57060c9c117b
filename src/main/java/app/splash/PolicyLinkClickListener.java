/*
 * Handles taps on the privacy-policy link of the newer start-scan screen. It reports
 * link_policy_click to the app analytics, to YandexMetrica and to the debug log, then navigates to
 * the privacy policy destination through the fragment's navigation controller.
 */
package app.splash;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.util.AppUtils;
import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.fragments.splash.SplashStartScanNewFragment;
import com.yandex.metrica.YandexMetrica;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PolicyLinkClickListener implements View.OnClickListener {
    public final SplashStartScanNewFragment fragment;

    @Override
    public final void onClick(View view) {
        SplashStartScanNewFragment fragment = this.fragment;

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        (app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics()).logEvent("link_policy_click", new Bundle());
        YandexMetrica.reportEvent("link_policy_click", new HashMap());
        Log.d("logger_green", "report_event: link_policy_click");

        // A global action, so it works from this destination without a destination-specific
        // action. Null means no arguments are passed.
        AppUtils.findNavController(fragment).navigate(R.id.action_global_privacyPolicyFragment, null);
    }

    public PolicyLinkClickListener(SplashStartScanNewFragment fragment) {
        this.fragment = fragment;
    }
}
