/*
 * Handles the interstitial's full-screen show event. It logs an analytics event, storing the
 * application's analytics instance into AnalyticsHolder in the same expression. It then attaches
 * an AdShowCallback to the ad kept in InterstitialAds.interstitialAd, so that ad's paid events go
 * to PaidEventReporter.
 */
package app.ads;

import analytics.EventLogger;
import app.analytics.AnalyticsHolder;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.green.clean.smartphone.ApplicationClass;

import androidx.appcompat.app.AppCompatActivity;

public final class AdShowFragment extends FullScreenContentCallback {
    public final AppCompatActivity activity;

    public AdShowFragment(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        EventLogger.logEvent(AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "show_interstitial_ad", "show_interstitial_ad", "logger_green", "report_event: show_interstitial_ad");

        InterstitialAd ad = InterstitialAds.interstitialAd;
        // No paid-event listener is set when no interstitial has loaded yet.
        if (ad != null) {
            ad.setOnPaidEventListener(new AdShowCallback(this.activity));
        }
    }
}
