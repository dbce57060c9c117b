/*
 * Tests MitevikActivity against tasks stored through the task DAO. The screen shows the newest
 * task, removes it from the DAO and sends a type 1 event for its hash to the server's /events
 * path. It ignores the back key until a five-second countdown replaces the timer with a close
 * button. A tap opens the task's link, sends a type 2 event and finishes. With no task stored, the
 * screen finishes at once, and the cross closes it straight away. A picture that cannot be shown
 * or a link no activity opens still ends in the countdown and close.
 */
package com.green.clean.smartphone.mitevik

import android.content.Intent
import android.view.View
import ads.ServerTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import server.AppServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MitevikActivityTest : ServerTestBase() {
    /**
     * Stores a task whose link and title are built from the hash; the default image is a small
     * inline PNG data URI.
     */
    private fun storeTask(hash: String, image: String = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAIAAADYYG7QAAAAQklEQVR4nO3OMQ0AIBAAsVfEgD+844JjaFIBnXX2VyYfCAkJCdUDISEhoXogJCQkVA+EhISE6oGQkJBQPRASEnrsAh/MxWo2iPDkAAAAAElFTkSuQmCC") =
        db.getTaskDao().insertNotification(1, 5, hash, "https://example.com/$hash", "Title $hash", "Body", "", image,
        "#111111", "#2E7D32", "#FFFFFF", "#FFFFFF", "#222222", "#333333", "Open")

    @Test
    fun showsNewestTaskCountsDownAndOpensTheLinkOnClick() {
        storeTask("old")
        storeTask("new")
        val controller = Robolectric.buildActivity(MitevikActivity::class.java).setup()
        val activity = controller.get()
        assertEquals("Title new", activity.binding.title.text.toString())
        assertEquals("Open", activity.binding.btn.text.toString())
        // Only the shown task leaves the DAO, and the older one remains.
        assertEquals("old", db.getTaskDao().findNotification(0)!!.hash)
        waitFor { AppServer.requests("/events").isNotEmpty() }
        assertTrue(AppServer.requests("/events")[0].body.contains("\"hash\":\"new\",\"type\":1"))
        // The test then waits until the event DAO reports no unsynced events.
        waitFor { db.getEventDao().getUnsyncedEvents().isEmpty() }

        activity.onBackPressed()
        // Back is ignored while the countdown runs.
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.binding.btnClose.visibility)
        // Five seconds of main-looper time end the countdown.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, activity.binding.btnClose.visibility)
        assertEquals(View.GONE, activity.binding.timerContainer.visibility)

        activity.binding.root.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/new", opened.dataString)
        assertTrue(activity.isFinishing)
        waitFor { AppServer.requests("/events").any { it.body.contains("\"type\":2") } }
    }

    @Test
    fun crossClosesAtOnceAndNoTaskClosesTheScreen() {
        assertTrue(Robolectric.buildActivity(MitevikActivity::class.java).setup().get().isFinishing)
        storeTask("a")
        val activity = Robolectric.buildActivity(MitevikActivity::class.java).setup().get()
        activity.binding.btnCloseCross.performClick()
        assertTrue(activity.isFinishing)
        assertNull(db.getTaskDao().findNotification(0))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun dataThatIsNoImageAndALinkThatNoAppOpensStillCountDownAndClose() {
        // The image value here is not a picture the screen can show.
        storeTask("bad", "data:image/png;base64,AAAA")
        // With activity checks on, starting an intent that no activity resolves throws, so the tap
        // meets a link that no app opens.
        shadowOf(app).checkActivities(true)
        val activity = Robolectric.buildActivity(MitevikActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, activity.binding.btnClose.visibility)
        activity.binding.root.performClick()
        assertTrue(activity.isFinishing)
    }
}
