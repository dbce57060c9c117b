package app.optimization

import android.animation.ObjectAnimator
import app.util.AppUtils
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationsFragment

internal class OptimizationsAnimationResumer(private val fragment: OptimizationsFragment, private val animatorA: ObjectAnimator, private val animatorB: ObjectAnimator, private val animatorC: ObjectAnimator, private val animatorD: ObjectAnimator, private val animatorE: ObjectAnimator, private val pausePair: Pair<Boolean, Long>) {
    // Pauses all animations and the timer for the given time, then resumes them
    suspend fun resume() {
        // Without a progress animator nothing is paused, and the timer is left running.
        if (fragment.binding.progressComponent.animator == null) {
            return
        }
        if (fragment.binding.progressComponent.animator?.isRunning == true) {
            fragment.binding.progressComponent.animator?.pause()
        }
        // Only running animators are paused. Any animator found paused after the delay is resumed,
        // including one that was already paused before this call.
        if (animatorA.isRunning) {
            animatorA.pause()
        }
        if (animatorB.isRunning) {
            animatorB.pause()
        }
        if (animatorC.isRunning) {
            animatorC.pause()
        }
        if (animatorD.isRunning) {
            animatorD.pause()
        }
        if (animatorE.isRunning) {
            animatorE.pause()
        }

        // The timer is cancelled and cleared, not paused. It is rebuilt from fragment.startTime
        // after the delay.
        fragment.countDownTimer?.let {
            it.cancel()
            fragment.countDownTimer = null
        }

        AppUtils.delay(pausePair.second)

        if (fragment.binding.progressComponent.animator?.isPaused == true) {
            fragment.binding.progressComponent.animator?.resume()
        }
        if (animatorA.isPaused) {
            animatorA.resume()
        }
        if (animatorB.isPaused) {
            animatorB.resume()
        }
        if (animatorC.isPaused) {
            animatorC.resume()
        }
        if (animatorD.isPaused) {
            animatorD.resume()
        }
        if (animatorE.isPaused) {
            animatorE.resume()
        }

        // A timer set by other code during the delay is kept; a new one is started only when none
        // exists.
        if (fragment.countDownTimer == null) {
            fragment.countDownTimer = ScanTimer(fragment.startTime, fragment).start()
        }
    }
}
