package mitevik

import android.view.View
import com.green.clean.smartphone.mitevik.MitevikActivity

/** The close button, shown once the countdown ends: closes the Mitevik screen and leaves recents. */
class CloseClickListener(private val activity: MitevikActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finishAndRemoveTask()
    }
}
