package app.ui.listeners

import android.view.ViewTreeObserver
import com.green.clean.smartphone.R
import com.green.clean.smartphone.screens.activities.MainActivity
import com.green.clean.smartphone.screens.fragments.main.MainFragment
import app.device.DeviceCleaner
import kotlin.jvm.internal.Ref

class StarsLayoutListener(
    private val fragment: MainFragment,
    private val primaryCounter: Ref.IntRef,
    private val totalCounter: Ref.IntRef,
    private val activity: MainActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so the sizing runs only once.
        fragment.binding.progressOuter.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val containerWidth = fragment.binding.progressOuter.width
        val params = fragment.binding.progressInner.layoutParams
        val primarySize = primaryCounter.element
        val targetWidth: Float = when (primarySize > 0) {
            true -> {
                val base = containerWidth
                (base * primarySize / totalCounter.element).toFloat() - DeviceCleaner.dpToPixels(2).toFloat()
            }
            // With no primary items, the card keeps a minimum width of 20dp.
            false -> DeviceCleaner.dpToPixels(20).toFloat()
        }
        val percent = primaryCounter.element
        val widthPercent: Int = when (percent > 0) {
            // Multiplied before the division, so 2 of 3 shows 66% and 3 of 3 shows 100%.
            true -> 100 * percent / totalCounter.element
            false -> 0
        }
        params.width = targetWidth.toInt()
        fragment.binding.progressInner.layoutParams = params
        fragment.binding.progressInner.requestLayout()
        fragment.binding.optimizedPercent.text = activity.getString(
            R.string.optimized_process,
            "$widthPercent%"
        )
    }
}
