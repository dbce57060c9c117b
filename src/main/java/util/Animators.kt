package util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/** An endless, even turn of the view from [from] to [to] degrees; started by the caller. */
fun View.rotationAnimator(from: Float, to: Float, durationMs: Long): ObjectAnimator =
    ObjectAnimator.ofFloat(this, View.ROTATION, from, to).apply {
        duration = durationMs
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
    }
