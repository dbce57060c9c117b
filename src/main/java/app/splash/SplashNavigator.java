/*
 * Leaves the splash screen once an observed ad result matches the screen key. It posts the
 * interstitial for that key to the main looper, clears the shared waitingForAd flag, starts the
 * launch intent it was given and finishes SplashActivity. waitingForAd is a Ref.BooleanRef shared
 * with whoever built this observer, so the false written here is visible to that code too.
 */
package app.splash;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import app.mitevik.MitevikInterWrapper;
import com.green.clean.smartphone.screens.activities.SplashActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;

/**
 * Observer that leaves the splash screen only when the result's first value equals
 * MitevikInterWrapper.screenKey and its second value is true.
 */
public final class SplashNavigator implements Observer<Object> {
    public final SplashActivity activity;
    public final Ref.BooleanRef waitingForAd;

    @Override
    public final void onChanged(Object o) {
        Ref.BooleanRef holder = waitingForAd;
        SplashActivity splashActivity = activity;
        Intent intent = launchIntent;
        // A first value that is not a String throws ClassCastException, and a null second value
        // throws NullPointerException when unboxed. A null first value simply fails the equality
        // check.
        Pair<?, ?> result = (Pair<?, ?>) o;
        if (Intrinsics.areEqual((String) result.getFirst(), MitevikInterWrapper.screenKey) && (Boolean) result.getSecond()) {

            new Handler(Looper.getMainLooper()).post(() -> MitevikInterWrapper.showInter(splashActivity, MitevikInterWrapper.screenKey));

            // Cleared before the next activity starts, so any code that checks this flag sees that
            // the wait is over.
            holder.element = false;
            splashActivity.startActivity(intent);
            // Finishing after startActivity removes the splash screen from the back stack, so Back
            // does not return to it.
            splashActivity.finish();
        }
    }
    public final Intent launchIntent;

    public SplashNavigator(Ref.BooleanRef waitingForAd, SplashActivity activity, Intent launchIntent) {
        this.waitingForAd = waitingForAd;
        this.activity = activity;
        this.launchIntent = launchIntent;
    }
}
