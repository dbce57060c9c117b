package app.ads;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import com.google.android.ads.nativetemplates.TemplateView;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.activities.MainActivity;

import f.g_2;

import app.core.n30;

public final class NativeAdLoadCallback implements p3.b_2.c_2 {
    public final g_2 activity;
    public final TemplateView templateView;

    public NativeAdLoadCallback(MainActivity activity, TemplateView templateView) {
        this.activity = activity;
        this.templateView = templateView;
    }

    @Override
    public void a(n30 nativeAd) {
        Activity act = this.activity;
        TemplateView tv = this.templateView;
        fb.g_2.f("$activity", act);
        fb.g_2.f("$view", tv);

        // An ad that arrives after the activity is destroyed gets nativeAd.j() and is never bound
        // to the view.
        if (act.isDestroyed()) {
            nativeAd.j();
        } else {
            // A white background is passed through the template styles.
            int colorWhite = b0.a_2.b(act, R.color.colorWhite);
            ColorDrawable colorDrawable = new ColorDrawable(colorWhite);
            l2.a_2 styles = new l2.a_2();
            styles.a = colorDrawable;
            // 0 is View.VISIBLE. The template is shown only once an ad has arrived.
            tv.setVisibility(0);
            tv.setStyles(styles);
            tv.setNativeAd(nativeAd);
        }
    }
}
