package app.optimization

import android.os.CountDownTimer
import com.green.clean.smartphone.screens.fragments.main.optimizations.OptimizationsFragment

/**
 * Ticks every 400 ms to animate the dots after the app-name ticker, as app.splash.BlinkingDotsTimer
 * does on the splash. It stores the remaining time in the fragment so that a replacement timer can
 * resume from it.
 */
class ScanTimer(millisInFuture: Long, private val fragment: OptimizationsFragment) :
    CountDownTimer(millisInFuture, 400L) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.startTime = millisUntilFinished
        // The step cycles 1, 2, 3, 4: one, two, three and no dots.
        fragment.binding.dotsView.text = when (fragment.stepCount) {
            1 -> "."
            2 -> ".."
            3 -> "..."
            else -> ""
        }
        if (fragment.stepCount > 3) {
            fragment.stepCount = 0
        }
        fragment.stepCount++
    }

    /** Nothing happens at the end, so the last dots text stays on screen. */
    override fun onFinish() {
    }
}
