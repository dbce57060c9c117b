/*
 * Room database for event, notification and setting tables, stored under the name "mitevik".
 * DatabaseFactory creates it lazily as a single shared instance, using double-checked locking on
 * the class. The builder registers three migrations that step the schema from version 1 to 4 and
 * allows queries on the main thread. Each migration catches any exception from its SQL and only
 * logs it, so errors are not propagated out of migrate.
 */
package com.green.clean.smartphone.mitevik.db;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import ad.storage.EventDao;
import ad.storage.NotificationDao;
import ad.storage.SettingDao;

/**
 * Room-style database for the mitevik tables. Obtain the shared instance through
 * DatabaseFactory.getDatabase.
 */
public abstract class MitevikDbProvider extends RoomDatabase {

    public abstract EventDao getEventDao();

    public abstract NotificationDao getTaskDao();

    public abstract SettingDao getSettingDao();

    /**
     * Delegates to the factory, so both entry points return the same INSTANCE.
     */
    public static MitevikDbProvider getDatabase(Context context) {
        return DatabaseFactory.getDatabase(context);
    }

    /**
     * Volatile, so a thread that sees a non-null value on the unlocked check also sees the fully
     * built database published by the thread that held the lock.
     */
    public static volatile MitevikDbProvider INSTANCE;
    public static final Migration12 MIGRATION_1_2;
    public static final Migration23 MIGRATION_2_3;
    public static final Migration34 MIGRATION_3_4;

    static {
        MIGRATION_3_4 = new Migration34();
        MIGRATION_2_3 = new Migration23();
        MIGRATION_1_2 = new Migration12();
    }

    public static final class DatabaseFactory {
        public static MitevikDbProvider getDatabase(Context roomContext) {
            Intrinsics.checkNotNullParameter(roomContext, "roomContext");
            // This unlocked check lets every call after the first return without taking the lock.
            if (MitevikDbProvider.INSTANCE == null) {
                synchronized (MitevikDbProvider.class) {
                    // another thread may have built the database while this one waited
                    if (MitevikDbProvider.INSTANCE == null) {
                        // Building from the application context keeps the long-lived singleton
                        // from holding the caller's shorter-lived context.
                        Context applicationContext = roomContext.getApplicationContext();
                        RoomDatabase.Builder<MitevikDbProvider> builder = Room.databaseBuilder(applicationContext, MitevikDbProvider.class, "mitevik");
                        // This turns off Room's check that rejects database access on the main
                        // thread, so DAO calls can run from UI code.
                        builder.allowMainThreadQueries();
                        // Room chains migrations by their start and end versions, so a version-1
                        // database runs 1→2, 2→3 and 3→4 in turn when it is opened.
                        builder.addMigrations(MitevikDbProvider.MIGRATION_1_2, MitevikDbProvider.MIGRATION_2_3, MitevikDbProvider.MIGRATION_3_4);
                        MitevikDbProvider.INSTANCE = builder.build();
                    }
                }
            }

            return MitevikDbProvider.INSTANCE;
        }

    }

    /**
     * Version 1 to 2 adds the expire and count_show_for_recheck integer columns to
     * mitevik_setting.
     */
    public static final class Migration12 extends Migration {

        public Migration12() {
            super(1, 2);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");

            try {
                // SQLite needs a DEFAULT when ALTER TABLE adds a NOT NULL column; the 0 fills the
                // column in existing rows.
                database.execSQL("ALTER TABLE mitevik_setting ADD COLUMN expire INTEGER DEFAULT 0 NOT NULL");
                database.execSQL("ALTER TABLE mitevik_setting ADD COLUMN count_show_for_recheck INTEGER DEFAULT 0 NOT NULL");
            } catch (Exception e) {
                // The error is only logged under "logger_green", so a failure here, such as a
                // column that already exists, does not stop the later migrations.
                Log.d("logger_green", "mitevik_fail_migration_1_2: " + e.getMessage());
            }

        }
    }

    /**
     * Version 2 to 3 rebuilds mitevik_task from scratch with its full column set and an is_show
     * index, and creates mitevik_event with an is_sync index if it is missing.
     */
    public static final class Migration23 extends Migration {

        public Migration23() {
            super(2, 3);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");

            try {
                // Every existing task row is discarded. IF EXISTS and IF NOT EXISTS let the
                // remaining statements run when the table is absent or an index already exists.
                database.execSQL("DROP TABLE IF EXISTS mitevik_task");
                // Most text columns are NOT NULL without a default, so every insert must supply
                // them.
                database.execSQL("CREATE TABLE IF NOT EXISTS `mitevik_task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT DEFAULT 0 NOT NULL,`task_id` INTEGER DEFAULT 0 NOT NULL, `timer` INTEGER DEFAULT 0 NOT NULL, `hash` TEXT NOT NULL, `link` TEXT NOT NULL, `is_show` INTEGER DEFAULT 0 NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `small_icon_url` TEXT NOT NULL, `big_icon_url` TEXT NOT NULL, `color_text` TEXT NOT NULL, `color_btn` TEXT NOT NULL, `color_btn_text` TEXT NOT NULL, `color_bg` TEXT NOT NULL, `color_title` TEXT NOT NULL, `color_cross` TEXT NOT NULL, `btn_text` TEXT NOT NULL)");
                database.execSQL("CREATE INDEX IF NOT EXISTS index_mitevik_task_is_show ON mitevik_task(is_show)");
                database.execSQL("CREATE TABLE IF NOT EXISTS `mitevik_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`hash` TEXT NOT NULL, `type` INTEGER DEFAULT 0 NOT NULL, `is_sync` INTEGER DEFAULT 0 NOT NULL)");
                database.execSQL("CREATE INDEX IF NOT EXISTS index_mitevik_event_is_sync ON mitevik_event(is_sync)");
            } catch (Exception e) {
                Log.d("logger_green", "mitevik_fail_migration_2_3: " + e.getMessage());
            }

        }
    }

    /**
     * Version 3 to 4 adds an integer expire column, defaulting to 0, to mitevik_task.
     */
    public static final class Migration34 extends Migration {

        public Migration34() {
            super(3, 4);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");

            try {
                database.execSQL("ALTER TABLE mitevik_task ADD COLUMN expire INTEGER DEFAULT 0 NOT NULL");
            } catch (Exception e) {
                // Logged and swallowed like the other migrations.
                Log.d("logger_green", "mitevik_fail_migration_3_4: " + e.getMessage());
            }

        }
    }
}
