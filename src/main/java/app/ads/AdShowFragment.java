package app.ads;

import analytics.EventLogger;
import androidx.activity.l_2;
import androidx.fragment.app.w_2;

import com.green.clean.smartphone.ApplicationClass;

import f.g_2;

public final class AdShowFragment extends w_2 {
    public final g_2 activity;

    public AdShowFragment(g_2 activity) {
        this.activity = activity;
    }

    @Override
    public void s() {
        ApplicationClass application = ApplicationClass.application;
        // The event is logged before the ad is checked, so it is counted even when nothing is
        // shown.
        EventLogger.logEvent(l_2.a = ApplicationClass.getAnalytics(), "show_interstitial_ad", "show_interstitial_ad", "logger_green", "report_event: show_interstitial_ad");

        // Shows the most recently loaded ad of any block. Does nothing if none has loaded yet.
        l3.a_2 ad = InterstitialAds.interstitialAd;
        if (ad != null) {
            ad.e(new AdShowCallback(this.activity));
        }
    }
}
