package com.green.clean.smartphone

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import server.AppServer
import java.io.File

/**
 * The app's start (README): with the server stand-in listening, Robolectric creates the manifest's
 * Application, then this launches the manifest's launcher activity and writes a PNG of the screen
 * (target/screens/launch.png: the splash loader), lets the main looper run three seconds and writes
 * another (after-3s.png). It drives nothing and checks nothing.
 * Run by name: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        private lateinit var server: AppServer

        /** The server listens before the Application starts, at the server_url setting. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val strings = File("src/main/res/values/strings.xml").readText()
            server = AppServer.start(Regex("name=\"server_url\">([^<]+)<").find(strings)!!.groupValues[1])
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Host.prepare()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        screen(activity, "launch")
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        screen(activity, "after-3s")
    }

    private fun screen(activity: android.app.Activity, name: String) {
        val root = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screens/$name.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: ${activity.javaClass.simpleName}, screen written to ${out.absolutePath}")
    }
}
