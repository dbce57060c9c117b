// Stand-in for Google Mobile Ads' NativeAdOptions (an ad service, not served): no options are used.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
