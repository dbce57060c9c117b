/*
 * Reacts to the privacy-policy checkbox on the start-scan screen. Checking it logs an analytics
 * event, sets the fragment's policyAccepted, makes the start button clickable with its active
 * background and coloured scan-effect image, and resumes two animators. Unchecking logs the
 * opposite event, reverses each of those steps with grey drawables and pauses the animators. The
 * fragment's binding must be set whenever the box changes, because every access is null-checked
 * and throws otherwise.
 */
package app.splash;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.widget.CompoundButton;

import analytics.EventLogger;
import app.ui.binding.FragmentSplashStartScanBinding;
import com.green.clean.smartphone.ApplicationClass;
import com.green.clean.smartphone.R;
import com.green.clean.smartphone.screens.fragments.splash.SplashStartScanFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SplashStartScanFragment fragment;
    /**
     * Paused and resumed with the checkbox but never started or cancelled here, so the caller owns
     * its lifecycle.
     */
    public final ObjectAnimator rotationAnim;
    public final ObjectAnimator translationAnim;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SplashStartScanFragment fragment = this.fragment;
        Animator rotationAnim = this.rotationAnim;
        Animator translationAnim = this.translationAnim;

        // These checks fail fast if the listener was built with a null fragment or animator,
        // before any event is logged.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(rotationAnim, "$animationRotation");
        Intrinsics.checkNotNullParameter(translationAnim, "$animationTranslationY");

        if (isChecked) {
            // The assignment also stores the application's analytics object in
            // AnalyticsHolder.analytics before EventLogger receives it.
            EventLogger.logEvent(app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "checkbox_policy_checked", "checkbox_policy_checked", "logger_green", "report_event: checkbox_policy_checked");


            fragment.policyAccepted = true;
            FragmentSplashStartScanBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            // The start button is clickable only while the box is checked. Unchecking sets this
            // back to false.
            binding.startButton.setClickable(true);
            FragmentSplashStartScanBinding binding1 = fragment.binding;
            Intrinsics.checkNotNull(binding1);
            binding1.startButton.setBackgroundResource(R.drawable.circle_start_btn_bg);

            FragmentSplashStartScanBinding binding3 = fragment.binding;
            Intrinsics.checkNotNull(binding3);
            binding3.scanEffectImage.setImageResource(R.drawable.scan_effect_bg);


            // Resume has an effect only on a paused animator, so an animator that is already
            // running is left as it is.
            rotationAnim.resume();
            translationAnim.resume();
        } else if (!isChecked) {
            EventLogger.logEvent(app.analytics.AnalyticsHolder.analytics = ApplicationClass.getAnalytics(), "checkbox_policy_unchecked", "checkbox_policy_unchecked", "logger_green", "report_event: checkbox_policy_unchecked");

            fragment.policyAccepted = false;
            FragmentSplashStartScanBinding binding = fragment.binding;
            Intrinsics.checkNotNull(binding);
            binding.startButton.setClickable(false);
            FragmentSplashStartScanBinding binding1 = fragment.binding;
            Intrinsics.checkNotNull(binding1);
            binding1.startButton.setBackgroundResource(R.drawable.circle_start_btn_bg_gray);

            FragmentSplashStartScanBinding binding3 = fragment.binding;
            Intrinsics.checkNotNull(binding3);
            binding3.scanEffectImage.setImageResource(R.drawable.scan_effect_bg_gray);



            // Pausing, rather than cancelling, keeps the current frame, so checking the box again
            // continues the motion from the same point.
            rotationAnim.pause();
            translationAnim.pause();
        }
    }

    public PolicyCheckListener(SplashStartScanFragment fragment, ObjectAnimator rotationAnim, ObjectAnimator translationAnim) {
        this.fragment = fragment;
        this.rotationAnim = rotationAnim;
        this.translationAnim = translationAnim;
    }
}
