/*
 * Reacts to each observed value, a Pair whose first element is a Boolean, by driving the scan
 * screen's animations. True hands the whole pair to OptimizationsAnimationResumer in a coroutine
 * tied to the fragment's view lifecycle. False resumes, in place, whichever of the progress
 * animator and the five given ObjectAnimators are paused. It also starts a ScanTimer from the
 * fragment's startTime when none is running. The animators are supplied at construction, and the
 * timer is stored back on the fragment's countDownTimer field, which is the state shared across
 * calls.
 */
package app.optimization;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.ui.binding.OptimizationsBinding;

import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationsFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ScanAnimationObserver implements Observer {

    public final OptimizationsFragment fragment;
    public final ObjectAnimator scanEffect1Anim;
    public final ObjectAnimator scanEffect2Anim;
    public final ObjectAnimator scanEffect3Anim;
    public final ObjectAnimator scanEffect4Anim;
    public final ObjectAnimator circleInnerTextureAnim;

    public ScanAnimationObserver(OptimizationsFragment fragment, ObjectAnimator scanEffect1Anim, ObjectAnimator scanEffect2Anim, ObjectAnimator scanEffect3Anim, ObjectAnimator scanEffect4Anim, ObjectAnimator circleInnerTextureAnim) {
        this.fragment = fragment;
        this.scanEffect1Anim = scanEffect1Anim;
        this.scanEffect2Anim = scanEffect2Anim;
        this.scanEffect3Anim = scanEffect3Anim;
        this.scanEffect4Anim = scanEffect4Anim;
        this.circleInnerTextureAnim = circleInnerTextureAnim;
    }


    @Override
    public final void onChanged(Object value) {
        // The cast throws ClassCastException if a value other than a Pair is delivered.
        Pair pausePair = (Pair) value;
        // Without a view the value is ignored.
        if (this.fragment.getView() != null) {

            // Unboxing throws NullPointerException if first holds null.
            boolean pauseNow = (Boolean) pausePair.getFirst();
            if (pauseNow) {

                // The full pair and all five animators go to the resumer, so its second element
                // reaches that code unchanged; the coroutine is cancelled together with the
                // fragment's view.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new OptimizationsAnimationResumer(this.fragment, this.scanEffect1Anim, this.scanEffect2Anim,
                                this.scanEffect3Anim, this.scanEffect4Anim, this.circleInnerTextureAnim, pausePair).resume(continuation));
            } else {

                OptimizationsBinding binding1 = this.fragment.binding;
                // A missing binding ends in Intrinsics.throwUninitializedPropertyAccessException("binding") and a throw; binding is read again
                // and checked at each step.
                if (binding1 != null) {
                    // Set only when a progress animator exists and reports isPaused; a running or
                    // unstarted animator is left alone.
                    boolean pause = false;

                    // When the progress component has no animator, this whole branch is skipped:
                    // the scan animators stay as they are and no timer is started.
                    if (binding1.progressComponent.getAnimator() != null) {
                        OptimizationsBinding binding2 = this.fragment.binding;
                        if (binding2 != null) {
                            Animator animator1 = binding2.progressComponent.getAnimator();
                            if (animator1 != null && animator1.isPaused()) {
                                pause = true;
                            }

                            if (pause) {
                                OptimizationsBinding binding3 = this.fragment.binding;
                                if (binding3 != null) {
                                    ValueAnimator animator2 = binding3.progressComponent.getAnimator();
                                    if (animator2 != null) {
                                        animator2.resume();
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }

                            // Checked one by one, so each paused animator resumes and any that is
                            // not paused is left as it is.
                            if (this.scanEffect1Anim.isPaused()) {
                                this.scanEffect1Anim.resume();
                            }

                            if (this.scanEffect2Anim.isPaused()) {
                                this.scanEffect2Anim.resume();
                            }

                            if (this.scanEffect3Anim.isPaused()) {
                                this.scanEffect3Anim.resume();
                            }

                            if (this.scanEffect4Anim.isPaused()) {
                                this.scanEffect4Anim.resume();
                            }

                            if (this.circleInnerTextureAnim.isPaused()) {
                                this.circleInnerTextureAnim.resume();
                            }

                            // The null check keeps repeated false values from starting a second
                            // timer. Because the new timer is stored on the fragment, two false
                            // values in a row start only one ScanTimer, counting from
                            // fragment.startTime.
                            if (this.fragment.countDownTimer == null) {
                                long start = this.fragment.startTime;
                                this.fragment.countDownTimer = new ScanTimer(start, this.fragment).start();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
    }
}
