package com.green.clean.smartphone.mitevik

import ad.storage.SettingDao
import android.content.Context
import com.green.clean.smartphone.ApplicationClass
import com.green.clean.smartphone.mitevik.db.MitevikDbProvider
import mitevik.model.MitevikTask

/**
 * The app's own ad system: one shared holder of the "mitevik" database (also named
 * app.mitevik.Mitevik and app.mitevik.MitevikHolder). The database opens on first use, since
 * callers create bare instances. The DAO calls go by the names the callers use; task is_show
 * 0 = pending, 1 = shown; event type 1 = show, 2 = click.
 */
class Mitevik {
    @JvmField var context: Context? = null
    @JvmField var database: MitevikDbProvider? = null

    /** The database itself, opened on first use. */
    fun provider(): MitevikDbProvider =
        database ?: MitevikDbProvider.getDatabase(context ?: ApplicationClass.application).also { database = it }

    fun database(): Mitevik = this
    fun getDatabase(): Mitevik = this
    fun mitevik(): Mitevik = this
    fun taskDao(): Mitevik = this
    fun taskStore(): Mitevik = this
    fun mitevikDao(): Mitevik = this
    fun eventDao(): Mitevik = this
    fun statsDao(): Mitevik = this
    fun tracker(): Mitevik = this
    fun revenueTracker(): Mitevik = this
    fun settingDao(): SettingDao = provider().getSettingDao()

    /** Newest task with this is_show. */
    fun getTask(isShow: Int): MitevikTask? = provider().getTaskDao().findNotification(isShow)

    /** Oldest pending task. */
    fun getFirst(): MitevikTask? = provider().getTaskDao().findActiveNotification(0)

    fun setTaskState(isShow: Int, id: Long) = provider().getTaskDao().updateShown(isShow, id)

    fun markShown(id: Long) = setTaskState(1, id)

    /** Deletes the tasks with this is_show that expired by [now]. */
    fun update(isShow: Int, now: Long) = provider().getTaskDao().updateSent(isShow, now)

    fun track(type: Int, hash: String) = provider().getEventDao().insertEvent(type, hash)

    fun handleEvent(type: Int, hash: String) = track(type, hash)

    fun setStatus(type: Int, hash: String) = track(type, hash)

    fun add(type: Int, hash: String) = track(type, hash)

    fun onRevenue(valueMicros: Long) = provider().getSettingDao().setCurrentPrice(valueMicros)

    fun onShown() = provider().getSettingDao().incrementCountShow()

    companion object {
        @JvmField var instance: Mitevik? = null

        @JvmStatic
        fun getInstance(): Mitevik = instance ?: Mitevik().also { instance = it }
    }
}
