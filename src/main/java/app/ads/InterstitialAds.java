/*
 * Loads and caches one Google interstitial ad per named block, sharing state through static maps
 * of loaded ads, in-flight flags and load times, all keyed by block. Callers watch adStatus, which
 * gets (block, true) when an ad is ready and (block, false) while a load starts or after loading
 * gives up. loadInterstitial calls itself again from the failure callback until three failures in
 * a row. The most recently loaded ad of any block is also kept in interstitialAd, which
 * AdShowFragment reads when an ad is shown.
 */
package app.ads;

import app.analytics.AnalyticsHolder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.green.clean.smartphone.R;

import kotlin.Pair;

import java.util.Date;
import java.util.HashMap;

public final class InterstitialAds {
    public static MutableLiveData<Pair<String, Boolean>> adStatus = new MutableLiveData<>();
    public static HashMap<String, InterstitialAd> loadedAds = new HashMap<>();
    public static HashMap<String, Boolean> loadingAds = new HashMap<>();
    public static HashMap<String, Long> loadTimes = new HashMap<>();
    /**
     * One failure counter is shared by all blocks; a success, an expiry or the third failure
     * resets it to 0.
     */
    public static int interstitialFailCount = 0;
    public static InterstitialAd interstitialAd = null;

    public static void loadInterstitial(AppCompatActivity activity, String block) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "block");

        // A cached ad older than one hour is dropped so a fresh one gets loaded
        if (loadTimes.get(block) != null) {
            long timeMillis = new Date().getTime();
            Long loadTime = loadTimes.get(block);
            kotlin.jvm.internal.Intrinsics.checkNotNull(loadTime);
            // 3600000 ms is one hour. Example: an ad loaded at t is dropped by a call at t+3600001
            // ms, but kept by a call at exactly t+3600000.
            if (timeMillis - loadTime > 3600000) {
                loadedAds.remove(block);
                loadTimes.remove(block);
                // Clearing the loading flag lets the load below start in this same call.
                loadingAds.put(block, false);
                interstitialFailCount = 0;
            }
        }

        // A cached ad makes no request; its ready status is published again.
        if (loadedAds.get(block) != null) {
            adStatus.setValue(new Pair<>(block, true));
        } else if (!activity.isDestroyed()) {
            if (loadingAds.get(block) != null) {
                Boolean bool = loadingAds.get(block);
                kotlin.jvm.internal.Intrinsics.checkNotNull(bool);
                // A load already in flight for this block is not started twice.
                if (bool) return;
            }

            loadingAds.put(block, true);
            adStatus.setValue(new Pair<>(block, false));

            String adUnitId = "";
            // Any block name other than the three listed falls back to the optimizations ad unit.
            switch (block) {
                case "optimizations":
                    adUnitId = activity.getString(R.string.advertisingInterOptimizations);
                    break;
                case "analise":
                    adUnitId = activity.getString(R.string.advertisingInterAnalise);
                    break;
                case "splash":
                    adUnitId = activity.getString(R.string.advertisingInterSplash);
                    break;
                default:
                    adUnitId = activity.getString(R.string.advertisingInterOptimizations);
                    break;
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // The in-flight flag is cleared first so the retry below is not stopped by the
                    // in-flight check.
                    loadingAds.put(block, false);
                    String blockString = block;
                    AppCompatActivity act = activity;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(act, "activity");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(blockString, "block");

                    interstitialFailCount++;

                    // Gives up after three failed attempts in a row
                    if (interstitialFailCount >= 3) {
                        interstitialFailCount = 0;
                        loadingAds.put(blockString, false);
                        adStatus.setValue(new Pair<>(blockString, false));
                        AnalyticsHolder.logEvent("fail_load_inter");
                        AnalyticsHolder.logEvent("fail_load_inter_code_" + adError.getCode());
                    } else {
                        // Below three failures the load is retried at once with the same activity,
                        // unless another load has filled this block meanwhile. Example: failures
                        // one and two retry; the third posts (block, false), logs both events and
                        // sets the counter back to 0.
                        if (loadedAds.get(blockString) == null) {
                            loadInterstitial(act, blockString);
                        }
                    }
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // The load time feeds the one-hour expiry check at the top of
                    // loadInterstitial.
                    loadTimes.put(block, new Date().getTime());
                    interstitialFailCount = 0;
                    loadingAds.put(block, false);
                    loadedAds.put(block, ad);
                    adStatus.setValue(new Pair<>(block, true));
                    interstitialAd = ad;
                }
            });
        }
    }
}
