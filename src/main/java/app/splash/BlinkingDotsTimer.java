/*
 * Animates the trailing dots on the scan screen with a countdown that ticks every 400 ms. Each
 * tick writes one, two, three or no dots into the fragment's dots view and records the time left.
 * It shares state with SplashScanProcessFragment: it reads and advances dotsStep and writes
 * remainingTime, which ScanAnimationObserver uses to build a new timer when the animation resumes.
 * onFinish does nothing, so the text keeps whatever the last tick wrote.
 */
package app.splash;

import android.os.CountDownTimer;

import app.ui.binding.FragmentSplashScanBinding;
import com.green.clean.smartphone.screens.fragments.splash.SplashScanProcessFragment;
import kotlin.jvm.internal.Intrinsics;

public final class BlinkingDotsTimer extends CountDownTimer {
    /**
     * The fragment whose binding, dotsStep and remainingTime this timer reads and writes on every
     * tick.
     */
    public final SplashScanProcessFragment fragment;

    @Override
    public final void onTick(long millisUntilFinished) {
        // Stored before any binding check, so even a tick that throws on a missing binding has
        // already recorded the time left.
        this.fragment.remainingTime = millisUntilFinished;

        // The step cycles through one, two, three and no dots
        String  dotsText;
        int step = this.fragment.dotsStep;

        if (step != 1) {

            if (step != 2) {

                if (step != 3) {
                    // Steps 0 and 4, and any other value outside 1 to 3, land here. For example,
                    // step 4 shows empty text, resets to 0 and increments to 1, so the next tick
                    // shows one dot. The first tick, at step 0, also shows empty text and moves to
                    // 1.
                    FragmentSplashScanBinding binding = this.fragment.binding;
                    if (binding != null) {
                        dotsText = "";
                        binding.dotsView.setText(dotsText);
                        if (this.fragment.dotsStep > 3) {
                            this.fragment.dotsStep = 0;
                        }
                        this.fragment.dotsStep++;
                        return;
                    }
                    // A null binding means the view is not available, and this call always throws,
                    // so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;

                }
                FragmentSplashScanBinding binding = this.fragment.binding;
                if (binding != null) {
                    dotsText = "...";
                    binding.dotsView.setText(dotsText);
                    // Step 3 moves to 4, which the next tick handles in the empty-text branch.
                    if (this.fragment.dotsStep > 3) {
                        this.fragment.dotsStep = 0;
                    }
                    this.fragment.dotsStep++;
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;

            }
            FragmentSplashScanBinding binding = this.fragment.binding;
            if (binding != null) {
                dotsText = "..";
                binding.dotsView.setText(dotsText);
                if (this.fragment.dotsStep > 3) {
                    this.fragment.dotsStep = 0;
                }
                this.fragment.dotsStep++;
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;

        }
        FragmentSplashScanBinding binding = this.fragment.binding;
        if (binding != null) {
            dotsText = ".";
            binding.dotsView.setText(dotsText);
            if (this.fragment.dotsStep > 3) {
                this.fragment.dotsStep = 0;
            }
            this.fragment.dotsStep++;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;

    }

    @Override
    public final void onFinish() {
    }

    public BlinkingDotsTimer(long millisInFuture, SplashScanProcessFragment fragment) {
        // With a 4000 ms start the timer ticks about ten times at this interval, so the four-step
        // dot cycle runs about two and a half times.
        super(millisInFuture, 400L);
        this.fragment = fragment;
    }
}
