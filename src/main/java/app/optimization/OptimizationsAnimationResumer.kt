/*
 * Temporarily halts the optimizations screen's progress. It pauses the fragment's progress
 * animator and the five scan and texture animators, cancels the fragment's countdown timer, and
 * waits pausePair.second. It then resumes whatever is paused and starts a fresh ScanTimer. The
 * fragment's countDownTimer is shared state: it is cleared here and reassigned afterwards.
 */
package app.optimization

import android.animation.ObjectAnimator
import app.util.AppUtils
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationsFragment

internal class OptimizationsAnimationResumer(private val fragment: OptimizationsFragment, private val scanEffect1Anim: ObjectAnimator, private val scanEffect2Anim: ObjectAnimator, private val scanEffect3Anim: ObjectAnimator, private val scanEffect4Anim: ObjectAnimator, private val circleInnerTextureAnim: ObjectAnimator, private val pausePair: Pair<Boolean, Long>) {
    // Pauses all animations and the timer for the given time, then resumes them
    suspend fun resume() {
        // With no progress animator, nothing is paused or resumed, so the countdown timer keeps
        // running untouched.
        if (fragment.binding.progressComponent.animator == null) {
            return
        }
        if (fragment.binding.progressComponent.animator?.isRunning == true) {
            fragment.binding.progressComponent.animator?.pause()
        }
        if (scanEffect1Anim.isRunning) {
            scanEffect1Anim.pause()
        }
        if (scanEffect2Anim.isRunning) {
            scanEffect2Anim.pause()
        }
        if (scanEffect3Anim.isRunning) {
            scanEffect3Anim.pause()
        }
        if (scanEffect4Anim.isRunning) {
            scanEffect4Anim.pause()
        }
        if (circleInnerTextureAnim.isRunning) {
            circleInnerTextureAnim.pause()
        }

        // The timer is cancelled and nulled rather than paused. The null is what allows the
        // restart at the end.
        fragment.countDownTimer?.let {
            it.cancel()
            fragment.countDownTimer = null
        }

        AppUtils.delay(pausePair.second)

        // Only animators in the paused state are resumed, so one that had already ended before the
        // call stays ended.
        if (fragment.binding.progressComponent.animator?.isPaused == true) {
            fragment.binding.progressComponent.animator?.resume()
        }
        if (scanEffect1Anim.isPaused) {
            scanEffect1Anim.resume()
        }
        if (scanEffect2Anim.isPaused) {
            scanEffect2Anim.resume()
        }
        if (scanEffect3Anim.isPaused) {
            scanEffect3Anim.resume()
        }
        if (scanEffect4Anim.isPaused) {
            scanEffect4Anim.resume()
        }
        if (circleInnerTextureAnim.isPaused) {
            circleInnerTextureAnim.resume()
        }

        // A timer assigned to the fragment during the wait is kept. Otherwise a new ScanTimer is
        // built from fragment.startTime.
        if (fragment.countDownTimer == null) {
            fragment.countDownTimer = ScanTimer(fragment.startTime, fragment).start()
        }
    }
}
