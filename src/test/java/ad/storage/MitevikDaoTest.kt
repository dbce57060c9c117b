/*
 * Robolectric tests of the mitevik database through the task, setting and event DAOs from
 * ServerTestBase.db. They cover the order of task lookups, how repeated setting updates merge, and
 * the upgrade of a version 2 file.
 */
package ad.storage

import ads.ServerTestBase
import android.database.sqlite.SQLiteDatabase
import mitevik.model.MitevikTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MitevikDaoTest : ServerTestBase() {
    /**
     * Only the hash, shown flag and expiry differ between test tasks; every other argument is the
     * same for all of them.
     */
    private fun task(hash: String, isShow: Int, expire: Long) =
        MitevikTask(0, 1, 5, hash, "l", isShow, "t", "b", "", "", "", "", "", "", "", "", "", expire)

    @Test
    fun taskQueriesPickNewestOrOldestAndDeleteOnlyExpiredOnes() {
        val tasks = db.getTaskDao()
        tasks.insert(task("a", 0, 0))
        tasks.insert(task("b", 0, 0))
        tasks.insert(task("c", 1, 0))
        tasks.insert(task("d", 1, Long.MAX_VALUE))
        // Of the two unshown tasks, findNotification gives the later insert, b, and
        // findActiveNotification the earlier one, a.
        assertEquals("b", tasks.findNotification(0)!!.hash)
        assertEquals("a", tasks.findActiveNotification(0)!!.hash)
        // After updateSent, both lookups for shown tasks give d (expire Long.MAX_VALUE) rather
        // than c, whose expire of 0 has passed.
        tasks.updateSent(1, System.currentTimeMillis())
        assertEquals("d", tasks.findActiveNotification(1)!!.hash)
        assertEquals("d", tasks.findNotification(1)!!.hash)
        tasks.updateShown(1, tasks.findActiveNotification(0)!!.rowId)
        assertEquals("b", tasks.findActiveNotification(0)!!.hash)
    }

    @Test
    fun settingUpdateKeepsGeoAndValidityAndCountsShows() {
        val settings = db.getSettingDao()
        assertNull(settings.getSetting())
        // This increment runs before any row exists; the expected count of 1 further down comes
        // only from the increment after the updates.
        settings.incrementCountShow()
        settings.addOrUpdate(10, 2, 1, true, "us", 4, 1000)
        // The second update's prices and counts replace the first one's, but the assertions expect
        // validity true and geo us to survive from the first call.
        settings.addOrUpdate(20, 3, 0, false, "fr", 5, 2000)
        settings.incrementCountShow()
        settings.setCurrentPrice(7)
        val s = settings.getSetting()!!
        assertEquals(listOf(20L, 3L, 5L, 1L, 7L), listOf(s.minPrice, s.minCountShow, s.countShowForRecheck, s.currentCountShow, s.currentPrice))
        assertEquals(true, s.isValidUser)
        assertEquals("us", s.geo)
        assert(s.afterTimeShow > System.currentTimeMillis() + 86_000_000)
    }

    @Test
    fun versionTwoWithoutTheTaskTableUpgradesToTheCurrentTables() {
        // Writes a version 2 file holding only the settings table before db opens it, so the task
        // and event DAOs below work only if the upgrade creates their tables.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("mitevik").apply { parentFile!!.mkdirs() }, null).apply {
            execSQL("CREATE TABLE `mitevik_setting` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `min_price` INTEGER NOT NULL, `min_count_show` INTEGER NOT NULL, `min_day_show` INTEGER NOT NULL, `current_price` INTEGER NOT NULL, `current_count_show` INTEGER NOT NULL, `after_time_show` INTEGER NOT NULL, `is_valid_user` INTEGER NOT NULL, `geo` TEXT NOT NULL, `expire` INTEGER NOT NULL, `count_show_for_recheck` INTEGER NOT NULL)")
            version = 2
            close()
        }
        db.getTaskDao().insert(task("a", 0, 0))
        db.getEventDao().insertEvent(1, "a")
        assertEquals("a", db.getTaskDao().findNotification(0)!!.hash)
        assertEquals(1, db.getEventDao().getUnsyncedEvents().size)
    }
}
