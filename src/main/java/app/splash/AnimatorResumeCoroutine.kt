package app.splash

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import app.util.AppUtils
import com.green.clean.smartphone.screens.fragments.splash.SplashScanProcessFragment
import kotlinx.coroutines.CoroutineScope

    /**
     * Pauses every running animation and the countdown timer for pause.second ms,
     * then resumes them and starts a new timer.
     */
    suspend fun CoroutineScope.resumeAnimators(
        fragment: SplashScanProcessFragment,
        scanEffectAnim: ObjectAnimator,
        circleInnerTextureAnim: ObjectAnimator,
        progressOuterAnim: ObjectAnimator,
        wavesFirstsAnim: ValueAnimator,
        wavesEndsAnim: ValueAnimator,
        pause: Pair<Boolean, Long>,
    )
    {
        // Если у progressView нет аниматора, ставить на паузу нечего
        if (fragment.binding.progressView.animator == null) { return }
        if (fragment.binding.progressView.animator?.isRunning == true) {
            fragment.binding.progressView.animator?.pause()
        }
        // Only running animators are paused, so the resume checks below restart just those and
        // leave stopped ones alone.
        if (scanEffectAnim.isRunning) scanEffectAnim.pause()
        if (circleInnerTextureAnim.isRunning) circleInnerTextureAnim.pause()
        if (progressOuterAnim.isRunning) progressOuterAnim.pause()
        if (wavesFirstsAnim.isRunning) wavesFirstsAnim.pause()
        if (wavesEndsAnim.isRunning) wavesEndsAnim.pause()

        // The timer is cancelled and cleared so that a new one is built after the delay.
        fragment.countDownTimer?.cancel()
        fragment.countDownTimer = null
        AppUtils.delay(pause.second)
        if (fragment.binding.progressView.animator?.isPaused == true) {
            fragment.binding.progressView.animator?.resume()
        }
        if (scanEffectAnim.isPaused) scanEffectAnim.resume()
        if (circleInnerTextureAnim.isPaused) circleInnerTextureAnim.resume()
        if (progressOuterAnim.isPaused) progressOuterAnim.resume()
        if (wavesFirstsAnim.isPaused) wavesFirstsAnim.resume()
        if (wavesEndsAnim.isPaused) wavesEndsAnim.resume()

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
