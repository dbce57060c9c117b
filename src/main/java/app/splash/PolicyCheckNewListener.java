/*
 * Reacts to the privacy-policy checkbox on the newer start-scan screen. Checking it logs an
 * analytics event, sets the fragment's animating flag, enables the start button and swaps the
 * button, scan-effect and arrows images to their active drawables, then resumes two animators.
 * Unchecking logs the opposite event, clears the flag, disables the button, switches all three
 * images to grey or disabled drawables and pauses the animators. The fragment's binding is read
 * four times per change and must be non-null each time.
 */
package app.splash;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.widget.CompoundButton;

import analytics.EventLogger;
import app.ui.binding.FragmentSplashStartScanNewBinding;
import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.fragments.splash.SplashStartScanNewFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyCheckNewListener implements CompoundButton.OnCheckedChangeListener {
    public final SplashStartScanNewFragment fragment;
    public final ObjectAnimator rotationAnim;
    /**
     * Paired with rotationAnim: both are always resumed or paused together, never independently.
     */
    public final ObjectAnimator translationAnim;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SplashStartScanNewFragment fragment = this.fragment;
        Animator rotationAnim = this.rotationAnim;
        Animator translationAnim = this.translationAnim;

        // These checks throw at once if any constructor argument was null, before analytics or UI
        // state change.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(rotationAnim, "$animationRotation");
        Intrinsics.checkNotNullParameter(translationAnim, "$animationTranslationY");

        if (isChecked) {
            EventLogger.logEvent(app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "checkbox_policy_checked", "checkbox_policy_checked", "logger_green", "report_event: checkbox_policy_checked");

            // The flag written here is animating, not a policy flag. Unchecking writes false to
            // the same field.
            fragment.animating = true;
            FragmentSplashStartScanNewBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.startButton.setClickable(true);
            FragmentSplashStartScanNewBinding binding1 = fragment.binding;
            Intrinsics.checkNotNull(binding1);
            // On this screen the start button's state is shown through setImageResource, not a
            // background, so the image swaps along with clickability.
            binding1.startButton.setImageResource(R.drawable.circle_button_new_active_bg);
            FragmentSplashStartScanNewBinding binding2 = fragment.binding;
            Intrinsics.checkNotNull(binding2);
            binding2.scanEffectImage.setImageResource(R.drawable.scan_effect_new_scr);
            FragmentSplashStartScanNewBinding binding3 = fragment.binding;
            Intrinsics.checkNotNull(binding3);
            // The arrows image follows the same on/off pattern as the button and scan effect, so
            // all three visuals change together.
            binding3.arrowsImage.setImageResource(R.drawable.two_arrows);


            rotationAnim.resume();
            translationAnim.resume();
        } else if (!isChecked) {
            EventLogger.logEvent(app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "checkbox_policy_unchecked", "checkbox_policy_unchecked", "logger_green", "report_event: checkbox_policy_unchecked");

            fragment.animating = false;
            FragmentSplashStartScanNewBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.startButton.setClickable(false);
            FragmentSplashStartScanNewBinding binding1 = fragment.binding;
            Intrinsics.checkNotNull(binding1);
            // This grey drawable is set as the image of the start button, matching the active
            // image set in the checked branch.
            binding1.startButton.setImageResource(R.drawable.circle_start_btn_bg_gray);
            FragmentSplashStartScanNewBinding binding2 = fragment.binding;
            Intrinsics.checkNotNull(binding2);
            binding2.scanEffectImage.setImageResource(R.drawable.scan_effect_bg_gray);
            FragmentSplashStartScanNewBinding binding3 = fragment.binding;
            Intrinsics.checkNotNull(binding3);
            binding3.arrowsImage.setImageResource(R.drawable.two_arrows_disabled);


            // Calling pause on an animator that is not running has no effect, so unchecking before
            // the animations start is harmless.
            rotationAnim.pause();
            translationAnim.pause();
        }
    }

    public PolicyCheckNewListener(SplashStartScanNewFragment fragment, ObjectAnimator rotationAnim, ObjectAnimator translationAnim) {
        this.fragment = fragment;
        this.rotationAnim = rotationAnim;
        this.translationAnim = translationAnim;
    }
}
