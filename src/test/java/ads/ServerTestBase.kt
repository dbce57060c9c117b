package ads

import android.os.Looper
import android.provider.Settings
import app.ads.InterstitialAds
import app.mitevik.MitevikInterLoader
import com.green.clean.smartphone.R
import com.green.clean.smartphone.mitevik.Mitevik
import com.green.clean.smartphone.mitevik.db.MitevikDbProvider
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.AppServer

/** Starts the server stand-in on the server_url port, gives each test a fresh mitevik database and the device an id. */
abstract class ServerTestBase {
    val app get() = RuntimeEnvironment.getApplication()

    lateinit var server: AppServer

    @Before
    fun startServer() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        MitevikDbProvider.INSTANCE = null
        Mitevik.instance = null
        resetAds()
        server = AppServer.start(app.getString(R.string.server_url))
    }

    @After
    fun stopServer() {
        server.stop()
        resetAds()
    }

    /** The ad state the app keeps in statics, as a fresh process has it. */
    private fun resetAds() {
        AdLoader.syncing = false
        MitevikInterLoader.loadingInter = false
        MitevikInterLoader.failCount = 0
        MitevikInterLoader.mitevikInters.clear()
        InterstitialAds.loadedAds.clear()
        InterstitialAds.loadingAds.clear()
        InterstitialAds.loadTimes.clear()
        InterstitialAds.interstitialFailCount = 0
    }

    /** Lets the main looper and the network run until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }

    val db get() = Mitevik.getInstance().provider()
}
