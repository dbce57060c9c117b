package app.splash

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import app.util.AppUtils
import com.green.clean.smartphone.screens.fragments.splash.SplashScanProcessFragment
import kotlinx.coroutines.CoroutineScope

    /**
     * Pauses every running animation and the countdown timer for resultAnimationState.second ms,
     * then resumes them and starts a new timer.
     */
    suspend fun CoroutineScope.resumeAnimators(
        fragment: SplashScanProcessFragment,
        rotationAnimator: ObjectAnimator,
        translationAnimator: ObjectAnimator,
        pulseAnimator: ObjectAnimator,
        rotationPlaneAnimator: ValueAnimator,
        progressPlaneAnimator: ValueAnimator,
        resultAnimationState: Pair<Boolean, Long>,
    )
    {
        // Если у progressView нет аниматора, ставить на паузу нечего
        if (fragment.binding.progressView.animator == null) { return }
        if (fragment.binding.progressView.animator?.isRunning == true) {
            fragment.binding.progressView.animator?.pause()
        }
        // Only running animators are paused, so the resume checks below restart just those and
        // leave stopped ones alone.
        if (rotationAnimator.isRunning) rotationAnimator.pause()
        if (translationAnimator.isRunning) translationAnimator.pause()
        if (pulseAnimator.isRunning) pulseAnimator.pause()
        if (rotationPlaneAnimator.isRunning) rotationPlaneAnimator.pause()
        if (progressPlaneAnimator.isRunning) progressPlaneAnimator.pause()

        // The timer is cancelled and cleared so that a new one is built after the delay.
        fragment.countDownTimer?.cancel()
        fragment.countDownTimer = null
        AppUtils.delay(resultAnimationState.second)
        if (fragment.binding.progressView.animator?.isPaused == true) {
            fragment.binding.progressView.animator?.resume()
        }
        if (rotationAnimator.isPaused) rotationAnimator.resume()
        if (translationAnimator.isPaused) translationAnimator.resume()
        if (pulseAnimator.isPaused) pulseAnimator.resume()
        if (rotationPlaneAnimator.isPaused) rotationPlaneAnimator.resume()
        if (progressPlaneAnimator.isPaused) progressPlaneAnimator.resume()

        // A new timer starts only if nothing set one during the delay. It counts from
        // remainingTime, not from the resume.
        if (fragment.countDownTimer == null) {
            fragment.countDownTimer = BlinkingDotsTimer(
                fragment.remainingTime,
                fragment
            )
                .start()
        }
    }
