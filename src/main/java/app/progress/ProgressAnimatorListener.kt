/*
 * Drives a ProgressComponent from a ValueAnimator. Each frame stores the animated float as
 * startProgress, notifies the listener, signals finish on any frame at or past fullAngle, and
 * redraws.
 */
package app.progress

import android.animation.ValueAnimator
import com.green.clean.smartphone.components.ProgressComponent

class ProgressAnimatorListener(private val component: ProgressComponent): ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animator: ValueAnimator) {
        component.startProgress = animator?.animatedValue as Float
        component.progressListener?.onProgress(component.startProgress)
        if(component.startProgress >= component.fullAngle)
            component.progressListener?.onFinish()

        component.invalidate()
    }
}
