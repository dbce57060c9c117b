package com.green.clean.smartphone.screens.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.green.clean.smartphone.R
import com.green.clean.smartphone.mitevik.Mitevik
import com.green.clean.smartphone.mitevik.db.MitevikDbProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit

/** MainActivity as the splash, the notifications and the widget start it, on a fresh Mitevik database that [stored] fills. */
fun launchMain(vararg extras: Pair<String, String>, stored: () -> Unit = {}): MainActivity {
    MitevikDbProvider.INSTANCE?.close()
    MitevikDbProvider.INSTANCE = null
    Mitevik.instance = null
    stored()
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    extras.forEach { (k, v) -> intent.putExtra(k, v) }
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

val MainActivity.navigation: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.navigationMain) as NavHostFragment).navController

/** The screen on show, its pending transaction run without idling the main looper. */
inline fun <reified T : Fragment> MainActivity.screen(): T {
    val host = supportFragmentManager.findFragmentById(R.id.navigationMain) as NavHostFragment
    host.childFragmentManager.executePendingTransactions()
    return host.childFragmentManager.primaryNavigationFragment as T
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Frames 100 ms apart, run only as the clock moves: the endless scan animations stay cheap. */
fun slowFrames() {
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(100))
}

/** Moves the clock in frame steps, so each frame runs at its time. */
fun advance(millis: Long) = repeat((millis / 100).toInt()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

/** Runs [type]'s optimization as MainActivity starts it, through its 7.5 s ring and the pause after, to the result screen. */
fun MainActivity.runOptimization(type: String) {
    slowFrames()
    optimizeItem(type, false)
    screen<Fragment>()
    advance(12_000)
}

/** Lets a drawer slide as its frames would draw: Robolectric draws nothing, so nothing calls computeScroll. */
fun settle(drawer: View) = repeat(40) {
    drawer.computeScroll()
    ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
}
