package app.splash;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.v_2;

import app.mitevik.MitevikInterWrapper;
import com.green.clean.smartphone.screens.activities.SplashActivity;
import fb.g_2;
import fb.n_2;
import ta.d_2;

/**
 * Observer that leaves the splash screen only when the result's first value equals
 * MitevikInterWrapper.screenKey and its second value is true.
 */
public final class SplashNavigator implements v_2 {
    public final SplashActivity activity;
    public final n_2 stateHolder;

    @Override
    public final void a(Object o) {
        n_2 holder = stateHolder;
        SplashActivity splashActivity = activity;
        Intent intent = launchIntent;
        d_2 result = (d_2) o;
        if (g_2.a((String) result.a, MitevikInterWrapper.screenKey) && (Boolean) result.b) {

            // Posted rather than run inline, so this runs later as its own task on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(new androidx.emoji2.text.l_2(1, splashActivity));

            holder.a = false;
            splashActivity.startActivity(intent);
            splashActivity.finish();
        }
    }
    public final Intent launchIntent;

    public SplashNavigator(n_2 stateHolder, SplashActivity activity, Intent launchIntent) {
        this.stateHolder = stateHolder;
        this.activity = activity;
        this.launchIntent = launchIntent;
    }
}
