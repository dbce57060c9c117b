/*
 * Drives the scan screen from a progress source. onProgress turns a sweep angle into a percent
 * label, and on each change of percent it may fade an overlay and report to delayController,
 * depending on the stored int test_new_states_up_new. onFinish may increase a shared test counter,
 * marks the scan as ended, may post an interstitial to the main thread, and then opens the main
 * activity through SplashActivity. lastPercent on the fragment ensures the per-percent work runs
 * once per distinct value.
 */
package app.splash;

import android.os.Handler;
import android.os.Looper;

import app.core.TestCounter;
import app.mitevik.MitevikInterWrapper;
import app.prefs.AppPrefs;
import app.progress.ProgressListener;
import app.ui.binding.FragmentSplashScanBinding;
import com.green.clean.smartphone.screens.activities.SplashActivity;
import com.green.clean.smartphone.screens.fragments.splash.SplashScanProcessFragment;
import kotlin.jvm.internal.Intrinsics;
import app.core.DelayTestController;

public final class ScanProgressListener implements ProgressListener {
    public final SplashScanProcessFragment fragment;
    public final DelayTestController delayController;
    public final SplashActivity activity;

    @Override
    public final void onProgress(float angle) {
        // Sweep angle in degrees mapped to a percentage
        int percent = (int)(angle * 100 / 360);
        FragmentSplashScanBinding binding = this.fragment.binding;
        if (binding != null) {
            // The label is rewritten on every call, even when the percent has not changed.
            binding.percentView.setText(percent + "%");

            int lastPercent = fragment.lastPercent;
            // Several angles map to one percent; for example, 180 and 183 both give 50. So the
            // fade and the report below run once per percent, not once per callback.
            if (lastPercent != percent) {
                fragment.lastPercent = percent;

                // A value of 1 reports the percent to delayController and sets the fade. A value
                // of 2 only sets the fade. Any other value, including the default 0, does neither.
                int value = AppPrefs.getInt(0, "test_new_states_up_new");

                if (value != 1) {

                    if (value != 2) {
                        return;
                    }
                    // The overlay's alpha rises linearly with progress: 50 percent gives 0.5, and
                    // it is fully opaque at 100.
                    double alpha = percent * 0.01;
                    FragmentSplashScanBinding binding1 = this.fragment.binding;
                    if (binding1 != null) {
                        binding1.fadeView.setAlpha((float) alpha);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }

                // Reported before the fade is set, using the same deduplicated percent.
                delayController.postRandomDelay(percent);
                double alpha = percent * 0.01;
                FragmentSplashScanBinding binding1 = this.fragment.binding;
                if (binding1 != null) {
                    binding1.fadeView.setAlpha((float) alpha);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onFinish() {
        // The counter increases only when need_delay_test_up is 1, and it is capped at 4: a count
        // of 3 becomes 4, and a count of 4 stays 4.
        int needDelay = AppPrefs.getInt(0, "need_delay_test_up");
        if (needDelay == 1) {
            int count = TestCounter.count;
            if (count < 4) {
                TestCounter.count = count + 1;
            }
        }
        // Set before any ad or activity call, so the fragment already records the scan as ended
        // when those run.
        this.fragment.scanEnded = true;
        // When interReady is set, the interstitial is shown from a task posted to the main looper.
        // openMainActivity below is still called in either case.
        if (this.fragment.interReady) {

            Handler handler = new Handler(Looper.getMainLooper());
            SplashActivity splashActivity = this.activity;
            // The lambda captures the same activity that openMainActivity is called on below, and
            // analiseKey selects the interstitial to show.
            handler.post(() -> MitevikInterWrapper.showInter(splashActivity, MitevikInterWrapper.analiseKey));
        } else if (this.fragment.interReady) {
            return;
        }
        SplashActivity activity = this.activity;
        activity.openMainActivity();
    }

    public ScanProgressListener(SplashScanProcessFragment fragment, DelayTestController delayController, SplashActivity activity) {
        this.fragment = fragment;
        this.delayController = delayController;
        this.activity = activity;
    }
}
