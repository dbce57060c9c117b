/*
 * Pauses or resumes the splash scan animation in response to observed values, each a Pair of a
 * Boolean and a Long. When the first value is true, it launches a coroutine in the fragment's view
 * lifecycle scope that passes every animator and the pair to
 * AnimatorResumeCoroutineKt.resumeAnimators. When the first value is false, it resumes directly:
 * the progress view's animator if it is paused, each paused animator held here, and, if the
 * fragment has no countdown timer, a new BlinkingDotsTimer. The fragment's binding must be set
 * before a false value arrives.
 */
package app.splash;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.ui.binding.FragmentSplashScanBinding;
import com.green.clean.smartphone.screens.fragments.splash.SplashScanProcessFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ScanAnimationObserver implements Observer<Object> {
    public final SplashScanProcessFragment fragment;
    /**
     * The five animators are built by the caller. This observer only resumes them or hands them to
     * the coroutine, and never starts or cancels them itself.
     */
    public final ObjectAnimator scanEffectAnim;
    public final ObjectAnimator circleInnerTextureAnim;
    public final ObjectAnimator progressOuterAnim;
    public final ValueAnimator wavesFirstsAnim;
    public final ValueAnimator wavesEndsAnim;

    @Override
    public final void onChanged(Object o) {
        SplashScanProcessFragment fragment = this.fragment;
        ObjectAnimator scanEffectAnim = this.scanEffectAnim;
        ObjectAnimator circleInnerTextureAnim = this.circleInnerTextureAnim;
        ObjectAnimator progressOuterAnim = this.progressOuterAnim;
        ValueAnimator wavesFirstsAnim = this.wavesFirstsAnim;
        ValueAnimator wavesEndsAnim = this.wavesEndsAnim;

        // The generic types are not checked at runtime, so only a value that is not a Pair throws
        // ClassCastException here. The Long is never read in this class; it only travels to the
        // coroutine with the pair.
        Pair<Boolean, Long> result = (Pair<Boolean, Long>) o;


        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(scanEffectAnim, "$scanEffectAnim");
        Intrinsics.checkNotNullParameter(circleInnerTextureAnim, "$circleInnerTextureAnim");
        Intrinsics.checkNotNullParameter(progressOuterAnim, "$progressOuterAnim");
        Intrinsics.checkNotNullParameter(wavesFirstsAnim, "$wavesFirstsAnim");
        Intrinsics.checkNotNullParameter(wavesEndsAnim, "$wavesEndsAnim");

        // Unboxing throws NullPointerException if the pair's first value is null.
        boolean pause = result.getFirst().booleanValue();

        if (pause) {
            // The view lifecycle scope cancels this coroutine when the fragment's view is
            // destroyed. getViewLifecycleOwner itself throws if no view exists at the moment of
            // the call.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> AnimatorResumeCoroutineKt.resumeAnimators(scope, fragment, scanEffectAnim, circleInnerTextureAnim, progressOuterAnim, wavesFirstsAnim, wavesEndsAnim, result, continuation));
        } else if (!pause) {





            FragmentSplashScanBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }












            // If the progress view has no animator yet, nothing is resumed and no timer is
            // created, even when other animators are paused.
            if (binding.progressView.getAnimator() != null) {





                FragmentSplashScanBinding binding1 = fragment.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Animator animator = binding1.progressView.getAnimator();
                boolean progressPaused;
                // A missing animator counts as not paused, so the resume below is skipped.
                if (animator == null) {
                    progressPaused = false;
                } else  {
                    progressPaused = animator.isPaused();
                }
                if (progressPaused) {
                    FragmentSplashScanBinding binding3 = fragment.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ValueAnimator animator1 = binding3.progressView.getAnimator();
                    if (animator1 != null) {
                        animator1.resume();
                    }
                }
                // Each animator is checked on its own, so only the paused ones are resumed, in
                // this fixed order.
                if (scanEffectAnim.isPaused()) {
                    scanEffectAnim.resume();
                }
                if (circleInnerTextureAnim.isPaused()) {
                    circleInnerTextureAnim.resume();
                }
                if (progressOuterAnim.isPaused()) {
                    progressOuterAnim.resume();
                }
                if (wavesFirstsAnim.isPaused()) {
                    wavesFirstsAnim.resume();
                }
                if (wavesEndsAnim.isPaused()) {
                    wavesEndsAnim.resume();
                }
                // At most one timer exists. A new one starts from the remaining time that
                // BlinkingDotsTimer.onTick saved in remainingTime, so the dots continue instead of
                // restarting from the full duration.
                if (fragment.countDownTimer == null) {
                    // For example, if remainingTime is 2400 ms, the new timer ticks about six more
                    // times at its 400 ms interval.
                    long remaining = fragment.remainingTime;
                    BlinkingDotsTimer timer = new BlinkingDotsTimer(remaining, fragment);
                    timer.start();
                    // Stored only after start, so a later false value sees a non-null timer and
                    // does not start a second one.
                    fragment.countDownTimer = timer;
                }
            }
        }
    }

    public ScanAnimationObserver(SplashScanProcessFragment fragment, ObjectAnimator scanEffectAnim, ObjectAnimator circleInnerTextureAnim, ObjectAnimator progressOuterAnim, ValueAnimator wavesFirstsAnim, ValueAnimator wavesEndsAnim) {
        this.fragment = fragment;
        this.scanEffectAnim = scanEffectAnim;
        this.circleInnerTextureAnim = circleInnerTextureAnim;
        this.progressOuterAnim = progressOuterAnim;
        this.wavesFirstsAnim = wavesFirstsAnim;
        this.wavesEndsAnim = wavesEndsAnim;
    }
}
