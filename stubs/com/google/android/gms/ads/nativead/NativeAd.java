// Stand-in for Google Mobile Ads' NativeAd (an ad service, not served): an ad with a headline only.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String headline;
    private boolean destroyed;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return destroyed ? null : headline;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
