/*
 * Sends the boot-completed broadcast through the app and drains the main looper. It then reads the
 * service start this caused from the shadow application, once with WorkerService.isRunning set and
 * once with it cleared.
 */
package com.green.clean.smartphone.receivers

import android.content.Intent
import android.os.Looper
import com.green.clean.smartphone.WorkerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartServiceBootCompletedTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun boot() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bootStartsTheServiceUnlessItRuns() {
        WorkerService.isRunning = true
        boot()
        // nextStartedService removes what it returns, so the later check sees only starts still on
        // the queue.
        assertNull(shadowOf(app).nextStartedService)
        WorkerService.isRunning = false
        boot()
        assertEquals(WorkerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
