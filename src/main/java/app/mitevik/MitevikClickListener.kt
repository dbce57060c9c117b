/*
 * Handles a tap on a shown task. It records event 2 for the task hash, starts an ad load, opens
 * the task link in an outside app as a new task, then closes and removes the hosting activity's
 * task.
 */
package app.mitevik

import ads.AdLoader
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.green.clean.smartphone.mitevik.MitevikActivity
import mitevik.model.MitevikTask

class MitevikClickListener(private val mitevikItem: MitevikTask,
                         private val context: MitevikActivity,
                         private val activity: MitevikActivity): View.OnClickListener {

    override fun onClick(view: View?) {
        // Creates the shared instance on first use so the database call has one.
        if(Mitevik.instance == null)
            Mitevik.instance = Mitevik()
        Mitevik.instance!!.database().eventDao().handleEvent(2, mitevikItem.hash)
        AdLoader().loadAds()
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(mitevikItem.link))
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // A link that no installed app opens is dropped; the screen still closes.
        try {
            context.startActivity(i)
        } catch (e: ActivityNotFoundException) { }
        activity.finishAndRemoveTask()

    }
}
