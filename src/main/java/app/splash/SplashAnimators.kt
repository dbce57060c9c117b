package app.splash

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** The splash screens' endless animators besides the turns (util.rotationAnimator); each is returned unstarted. */
object SplashAnimators {
    /** The arrow's bounce: up and back down, again and again. */
    fun arrowBounce(view: View): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -view.resources.displayMetrics.density * 12f).apply {
            duration = 800L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

    /** Two wave lines fading together from [from] to [to] alpha and back. */
    fun waveFade(first: View, second: View, from: Float, to: Float, durationMs: Long): ValueAnimator =
        ValueAnimator.ofFloat(from, to).apply {
            duration = durationMs
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                val alpha = it.animatedValue as Float
                first.alpha = alpha
                second.alpha = alpha
            }
        }
}
