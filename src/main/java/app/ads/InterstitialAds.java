package app.ads;

import androidx.activity.l_2;
import androidx.lifecycle.u_2;

import b3.j_2;

import com.green.clean.smartphone.R;

import f.g_2;

import java.util.Date;
import java.util.HashMap;

/**
 * Shared per-block state for the whole app, keyed by block name. adStatus receives (block, ready)
 * pairs.
 */
public final class InterstitialAds {
    public static u_2<ta.d_2<String, Boolean>> adStatus = new u_2<>();
    public static HashMap<String, l3.a_2> loadedAds = new HashMap<>();
    public static HashMap<String, Boolean> loadingAds = new HashMap<>();
    public static HashMap<String, Long> loadTimes = new HashMap<>();
    public static int interstitialFailCount = 0;
    public static l3.a_2 interstitialAd = null;

    public static void loadInterstitial(g_2 activity, String block) {
        fb.g_2.f("activity", activity);
        fb.g_2.f("block", block);

        // A cached ad older than one hour is dropped so a fresh one gets loaded
        if (loadTimes.get(block) != null) {
            long timeMillis = new Date().getTime();
            Long loadTime = loadTimes.get(block);
            fb.g_2.c(loadTime);
            if (timeMillis - loadTime > 3600000) {
                loadedAds.remove(block);
                loadTimes.remove(block);
                loadingAds.put(block, false);
                // The fail counter is shared by all blocks, so an expired ad in one block also
                // resets the failure count of the others.
                interstitialFailCount = 0;
            }
        }

        // A cached ad is reported ready right away and no request is made.
        if (loadedAds.get(block) != null) {
            adStatus.j(new ta.d_2<>(block, true));
        } else if (!activity.isDestroyed()) {
            // A request already in flight for this block makes the call return, so each block has
            // at most one pending load.
            if (loadingAds.get(block) != null) {
                Boolean bool = loadingAds.get(block);
                fb.g_2.c(bool);
                if (bool) return;
            }

            // The block is marked loading before the request starts, so a repeat call made
            // meanwhile returns early.
            loadingAds.put(block, true);
            adStatus.j(new ta.d_2<>(block, false));

            String adUnitId = "";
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
                // An unknown block name falls back to the optimizations ad unit.
                default:
                    adUnitId = activity.getString(R.string.advertisingInterOptimizations);
                    break;
            }

            b3.e_2 adRequest = new b3.e_2(new b3.e_2.a_2());
            l3.a_2.b(activity, adUnitId, adRequest, new l3.b_2() {
                @Override
                public void l(j_2 adError) {
                    loadingAds.put(block, false);
                    String blockString = block;
                    g_2 act = activity;
                    fb.g_2.f("activity", act);
                    fb.g_2.f("block", blockString);

                    // Failures from different blocks add to the same counter. Three failures in
                    // total can end retries for whichever block fails third.
                    interstitialFailCount++;

                    // Gives up after three failed attempts in a row
                    if (interstitialFailCount >= 3) {
                        interstitialFailCount = 0;
                        loadingAds.put(blockString, false);
                        adStatus.j(new ta.d_2<>(blockString, false));
                        l_2.h("fail_load_inter");
                        l_2.h("fail_load_inter_code_" + adError.a);
                    } else {
                        if (loadedAds.get(blockString) == null) {
                            // The retry starts at once with no delay. It is not blocked, because
                            // this block's loading flag was cleared above.
                            loadInterstitial(act, blockString);
                        }
                    }
                }

                @Override
                public void m(Object ad) {
                    l3.a_2 interstitialAdObj = (l3.a_2) ad;
                    loadTimes.put(block, new Date().getTime());
                    interstitialFailCount = 0;
                    loadingAds.put(block, false);
                    loadedAds.put(block, interstitialAdObj);
                    adStatus.j(new ta.d_2<>(block, true));
                    // interstitialAd always holds the ad loaded most recently, whatever block it
                    // came from.
                    interstitialAd = interstitialAdObj;
                }
            });
        }
    }
}
