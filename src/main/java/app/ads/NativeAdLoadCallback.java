/*
 * Receives a loaded native ad and binds it to a template view, styled with a white main
 * background. The activity and view are fixed at construction; the constructor takes a
 * MainActivity but stores it as an AppCompatActivity.
 */
package app.ads;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.activities.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public final class NativeAdLoadCallback implements NativeAd.OnNativeAdLoadedListener {
    public final AppCompatActivity activity;
    public final TemplateView templateView;

    public NativeAdLoadCallback(MainActivity activity, TemplateView templateView) {
        this.activity = activity;
        this.templateView = templateView;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Activity act = this.activity;
        TemplateView tv = this.templateView;
        // Kotlin's checkNotNullParameter throws if either captured reference is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(act, "$activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tv, "$view");

        // An ad that arrives after the activity is destroyed gets nativeAd.destroy() and is never bound
        // to the view.
        if (act.isDestroyed()) {
            nativeAd.destroy();
        } else {
            // The white color is read from resources through the activity context and wrapped as
            // the template's main background drawable.
            int colorWhite = ContextCompat.getColor(act, R.color.colorWhite);
            ColorDrawable colorDrawable = new ColorDrawable(colorWhite);
            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
            // The template is shown only once an ad has arrived.
            tv.setVisibility(View.VISIBLE);
            tv.setStyles(styles);
            tv.setNativeAd(nativeAd);
        }
    }
}
