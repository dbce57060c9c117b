/*
 * Exercises MainActivity's home fragment, reached through launchMain and screen(). It covers tile
 * states, the optimized percentage and header, pulsing buttons, the installed-app list, the native
 * ad slot, the Mitevik banner and its event posts, the rating stars and the drawers. State is
 * seeded through AppPrefs optimization times and variant keys before launch. Results come from the
 * view binding, drawable resource ids and the NavController.
 */
package com.green.clean.smartphone.screens.fragments.main

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.RecyclerItemBinding
import app.prefs.AppPrefs
import com.green.clean.smartphone.R
import com.green.clean.smartphone.mitevik.Mitevik
import com.green.clean.smartphone.screens.activities.idle
import com.green.clean.smartphone.screens.activities.settle
import com.green.clean.smartphone.screens.activities.launchMain
import com.green.clean.smartphone.screens.activities.navigation
import com.green.clean.smartphone.screens.activities.screen
import com.green.clean.smartphone.screens.fragments.main.tools.ToolsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import server.AppServer
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    @Test
    fun homeShowsEachStateAndItsProgressAndStartsTheOptimizationTapped() {
        // Two items are saved as optimized now. Security variant 1 with a show count of 2 keeps
        // the security tile on home, so five tiles count.
        AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "speedup")
        AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "trash")
        AppPrefs.putInt(1, "test_security_new")
        AppPrefs.putInt(2, "security_need_show_button")
        AppPrefs.putInt(1, "test_home_scr_up_new")
        AppPrefs.putInt(1, "optimization_report_ab_test_new")
        val activity = launchMain()
        val home = activity.screen<MainFragment>().binding
        assertEquals(View.VISIBLE, home.longRedTextTop.visibility)
        assertEquals("Optimized", home.speedItemStatusOptimizeText.text)
        assertEquals("Optimized", home.clearItemStatusOptimizeText.text)
        assertEquals("Can be optimized", home.energyItemStatusOptimizeText.text)
        assertEquals(View.VISIBLE, home.energyItemCorrectBtn.visibility)
        assertEquals(View.VISIBLE, home.securityItem.visibility)
        assertEquals(R.drawable.ic_speed_green, shadowOf(home.speedTileIcon.drawable).createdFromResId)
        // Two of five tiles done gives 2 / 5 = 40% with the yellow header; four of four later
        // gives 100% and green.
        assertEquals("Optimized 40%", home.optimizedPercent.text)
        assertEquals(R.drawable.header_bg_yellow1, shadowOf(home.headerBgView.background).createdFromResId)

        // A tile tap opens its optimization. The global action brings home back, and screen() runs
        // the pending transaction so the new fragment's binding is the one used.
        home.energyItem.performClick()
        assertEquals("energy", activity.navigation.currentBackStackEntry!!.arguments!!.getString("key_optimizations"))
        activity.navigation.navigate(R.id.action_global_mainFragment)
        activity.screen<MainFragment>().binding.tileMenuItemTemp.performClick()
        assertEquals("temp", activity.navigation.currentBackStackEntry!!.arguments!!.getString("key_optimizations"))

        // the security tile hidden by its show count: the four others optimized are all of them
        AppPrefs.putInt(0, "security_need_show_button")
        AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "battery")
        AppPrefs.saveOptimizationTime(System.currentTimeMillis(), "temp")
        activity.navigation.navigate(R.id.action_global_mainFragment)
        val done = activity.screen<MainFragment>().binding
        idle()
        assertEquals(View.GONE, done.securityItem.visibility)
        assertEquals("Optimized 100%", done.optimizedPercent.text)
        assertEquals(R.drawable.header_bg_green, shadowOf(done.headerBgView.background).createdFromResId)
    }

    @Test
    fun pulsingButtonsOnTheirVariant() {
        AppPrefs.putInt(1, "test_pulse_buttons_new")
        // With the choreographer paused, animation frames move only with the clock, and one second
        // of it leaves the speed button scaled below 1.
        ShadowChoreographer.setPaused(true)
        val home = launchMain().screen<MainFragment>().binding
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertTrue(home.speedItemCorrectBtn.scaleX < 1f)
    }

    @Test
    fun homeExtrasShowByTheirFlagsAndTheBannerRecordsItsShowAndClick() {
        val app = RuntimeEnvironment.getApplication()
        // The package's source file is 3,000,000 bytes, which the app list shows as 3 MB beside
        // the label Notes.
        val apk = File.createTempFile("notes", ".apk").apply { writeBytes(ByteArray(3_000_000)) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.notes"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.notes"; nonLocalizedLabel = "Notes"; sourceDir = apk.path; publicSourceDir = apk.path
            }
        })
        // With add_home_2 false the home text is gone and the native ad slot shows.
        AppPrefs.putBoolean("add_home_2", false)
        val server = AppServer.start(app.getString(R.string.server_url))
        // stored runs after launchMain resets the Mitevik database and before the activity is
        // built, so this row is present at launch.
        val activity = launchMain {
            Mitevik.getInstance().provider().getTaskDao().insertNotification(0, 0, "h1", "https://example.com/offer",
                "Offer", "Body", "", "data:image/png;base64,AAAA", "#000000", "#FF0000", "#FFFFFF", "#FFFFFF", "#000000", "#000000", "Open")
        }
        idle()
        val home = activity.screen<MainFragment>().binding
        assertEquals(View.GONE, home.text.visibility)
        val row = RecyclerItemBinding(home.recyclerMainContainer.getChildAt(0).findViewById(R.id.firstText),
            home.recyclerMainContainer.getChildAt(0).findViewById(R.id.secondText))
        assertEquals("Notes" to "3 MB", row.firstText.text.toString() to row.secondText.text.toString())
        assertEquals(View.VISIBLE, home.nativeTemplate.visibility)
        assertEquals("Ad " + app.getString(R.string.advertisingNative), (home.nativeTemplate.getChildAt(0) as TextView).text)

        assertEquals("Offer", home.mitevikBannerContainer.title.text)
        // After the banner shows the row, getFirst has none left.
        assertEquals(null, Mitevik.getInstance().getFirst())
        home.mitevikBannerContainer.root.performClick()
        assertEquals("https://example.com/offer", shadowOf(app).nextStartedActivity.dataString)
        // The event posts may arrive late, so this waits up to 5 s in 100 ms rounds, draining the
        // main looper each time. It then expects a type 1 and a type 2 event for hash h1, from the
        // show and the click.
        repeat(50) { if (AppServer.requests("/events").isEmpty()) { Thread.sleep(100); idle() } }
        val sent = AppServer.requests("/events").joinToString { it.body }
        assertTrue(sent, sent.contains("\"hash\":\"h1\",\"type\":1") && sent.contains("\"hash\":\"h1\",\"type\":2"))
        server.stop()

        // Home is navigated to again between the two buttons, so the second tap goes through a
        // fresh binding.
        home.mainContactsBtn.performClick()
        assertEquals(R.id.contactsFragment, activity.navigation.currentDestination!!.id)
        activity.navigation.navigate(R.id.action_global_mainFragment)
        activity.screen<MainFragment>().binding.mainPolicyBtn.performClick()
        assertEquals(R.id.privacyPolicyFragment, activity.navigation.currentDestination!!.id)
    }

    @Test
    fun ratingColoursStarsUpToTheTappedOneAndFiveStarsOpenTheStore() {
        val activity = launchMain()
        val home = activity.screen<MainFragment>().binding
        // Tapping the third star turns stars one to three orange and four and five grey, and
        // stores rating_is_set. 500 ms later the first grid row is gone and the footer banner
        // shows.
        home.ratingItems.getChildAt(2).performClick()
        val stars = (0..4).map { shadowOf((home.ratingItems.getChildAt(it) as ImageView).drawable).createdFromResId }
        assertEquals(List(3) { R.drawable.rating_item_orange } + List(2) { R.drawable.rating_item_grey }, stars)
        assertTrue(AppPrefs.getBoolean("rating_is_set", false))
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, home.gridRowOne.visibility)
        assertEquals(View.VISIBLE, home.footerBanner.visibility)

        // A five-star tap opens the app's store page once 500 ms have passed.
        home.ratingItems.getChildAt(4).performClick()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals("https://play.google.com/store/apps/details?id=com.green.clean.smartphone",
            shadowOf(activity.application).nextStartedActivity.dataString)
    }

    @Test
    fun drawerOpensFromTheBurgerAndItsItemsOpenToolsAndOptimizations() {
        val activity = launchMain()
        val home = activity.screen<MainFragment>().binding
        // Each burger tap toggles the drawer, and settle plays the slide to its end before the
        // open state is read.
        home.leftMenuBurger.performClick()
        settle(home.secondaryDrawer)
        assertTrue(home.secondaryDrawer.isDrawerOpen(Gravity.START))
        home.leftMenuBurger.performClick()
        settle(home.secondaryDrawer)
        assertFalse(home.secondaryDrawer.isDrawerOpen(Gravity.START))

        // The drawer's tools item opens ToolsFragment, and the speedup item in that screen's own
        // drawer opens the speed optimization.
        home.leftMenu.menu.performIdentifierAction(R.id.itemTools, 0)
        val tools = activity.screen<ToolsFragment>().binding!!
        tools.leftMenuBurger.performClick()
        settle(tools.drawerLayout)
        assertTrue(tools.drawerLayout.isDrawerOpen(Gravity.START))
        tools.leftMenu.menu.performIdentifierAction(R.id.itemSpeedup, 0)
        assertEquals("speed", activity.navigation.currentBackStackEntry!!.arguments!!.getString("key_optimizations"))
    }
}
