/*
 * Gives Room-style access to the mitevik_task table. The constructor builds one insert adapter and
 * two shared statements on a single RoomDatabase, and the write methods reuse them. Each finder
 * builds a fresh pooled query on every call. Each write runs in its own transaction.
 * insertNotification instead wraps the superclass's implementation in one transaction, so that
 * work commits or rolls back as a unit. Rows are read back into MitevikTask by column name, with
 * nullable text columns mapped to null. The is_show column filters both lookups and the cleanup
 * delete.
 */
package ad.storage;

import android.database.Cursor;

import mitevik.model.MitevikTask;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

// Implementation of NotificationDao backed by the mitevik_task table.
public final class MitevikTaskDao_Impl extends NotificationDao {
    /**
     * Every statement wrapper below is built on this same instance, so all DAO calls share its
     * beginTransaction()/setTransactionSuccessful()/endTransaction() bracket.
     */
    public final RoomDatabase db;
    /**
     * Every call to insert shares this adapter. It binds a MitevikTask through bind and runs the
     * INSERT OR IGNORE built by createQuery.
     */
    public final InsertStatement insertAdapter;
    /**
     * Pooled statement that sets is_show on one row. Each acquire() needs a matching release(), as
     * updateShown does.
     */
    public final ShowStateUpdate updateStatement;
    /**
     * Pooled delete used by updateSent. It drops rows with a given is_show whose expire is at or
     * below a limit.
     */
    public final ExpiredDelete deleteStatement;

    /**
     * All three wrappers get the database passed here, which db also keeps for the transaction
     * calls.
     */
    public MitevikTaskDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new InsertStatement(database);
        new AtomicBoolean(false);
        this.updateStatement = new ShowStateUpdate(database);
        this.deleteStatement = new ExpiredDelete(database);
    }

    /**
     * Writes one MitevikTask per call. With INSERT OR IGNORE, a row that breaks a constraint is
     * skipped without raising, so callers must not assume the row was written.
     */
    public static final class InsertStatement extends EntityInsertionAdapter {
        public InsertStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // nullif(?, 0) stores NULL in id when rowId is 0, which lets SQLite pick the id if id
            // is the table's integer primary key. Any other rowId is written as given. With OR
            // IGNORE, a row that clashes with a constraint, such as an existing id, is dropped
            // without an error.
            return "INSERT OR IGNORE INTO `mitevik_task` (`id`,`task_id`,`timer`,`hash`,`link`,`is_show`,`title`,`body`,`small_icon_url`,`big_icon_url`,`color_text`,`color_btn`,`color_btn_text`,`color_bg`,`color_title`,`color_cross`,`btn_text`,`expire`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        // Binds every column of the task in the order of the insert statement.
        @Override
        public final void bind(SupportSQLiteStatement statement, Object entity) {
            // Bind indexes 1 to 18 must follow the column list in createQuery(). Reordering either one
            // silently stores values in the wrong columns.
            MitevikTask mitevikTask = (MitevikTask) entity;
            // rowId fills the nullif(?, 0) slot, so a value of 0 means no id was chosen by the
            // caller.
            statement.bindLong(1, mitevikTask.rowId);
            statement.bindLong(2, mitevikTask.taskId);
            statement.bindLong(3, mitevikTask.timer);
            // value is reused for each nullable text column. Each one is checked so that a null
            // field becomes SQL NULL through bindNull instead of reaching bindString.
            String value = mitevikTask.hash;
            if (value == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, value);
            }
            value = mitevikTask.link;
            if (value == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, value);
            }
            // isShow is widened to long here. Both finders and the delete filter on this column.
            statement.bindLong(6, mitevikTask.isShow);
            value = mitevikTask.title;
            if (value == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, value);
            }
            value = mitevikTask.body;
            if (value == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, value);
            }
            value = mitevikTask.smallIconUrl;
            if (value == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, value);
            }
            value = mitevikTask.bigIconUrl;
            if (value == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, value);
            }
            value = mitevikTask.colorText;
            if (value == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, value);
            }
            value = mitevikTask.colorBtn;
            if (value == null) {
                statement.bindNull(12);
            } else {
                statement.bindString(12, value);
            }
            value = mitevikTask.colorBtnText;
            if (value == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, value);
            }
            value = mitevikTask.colorBg;
            if (value == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, value);
            }
            value = mitevikTask.colorTitle;
            if (value == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, value);
            }
            value = mitevikTask.colorCross;
            if (value == null) {
                statement.bindNull(16);
            } else {
                statement.bindString(16, value);
            }
            value = mitevikTask.btnText;
            if (value == null) {
                statement.bindNull(17);
            } else {
                statement.bindString(17, value);
            }
            // The delete statement compares expire with <=, so it must use the same units as the
            // limit passed to updateSent.
            statement.bindLong(18, mitevikTask.expire);
        }
    }

    public static final class ShowStateUpdate extends SharedSQLiteStatement {
        public ShowStateUpdate(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // The first placeholder is the new is_show value and the second is the row id.
            // updateShown binds them in that order.
            return "UPDATE mitevik_task SET is_show = ? WHERE id == ?";
        }
    }

    public static final class ExpiredDelete extends SharedSQLiteStatement {
        public ExpiredDelete(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // Removes each row whose is_show equals the first value and whose expire is at or
            // below the second. For example, with 1 and 1000, a row with is_show 1 expiring at
            // 1000 is deleted and one expiring at 1001 stays.
            return "DELETE FROM mitevik_task WHERE is_show == ? AND expire <= ?";
        }
    }

    /**
     * Overrides only to add a transaction around the superclass's work. The result passes back
     * unchanged once the transaction is marked successful.
     */
    @Override
    public final long insertNotification(long taskId, long timer, String hash, String link, String title, String body, String smallIconUrl, String bigIconUrl, String colorText, String colorBtn, String colorBtnText, String colorBg, String colorTitle, String colorCross, String btnText) {
        // The super call runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only when it returns normally,
        // while endTransaction() runs on every path, including an exception.
        this.db.beginTransaction();
        try {
            long rowId = super.insertNotification(taskId, timer, hash, link, title, body, smallIconUrl, bigIconUrl, colorText, colorBtn, colorBtnText, colorBg, colorTitle, colorCross, btnText);
            this.db.setTransactionSuccessful();
            return rowId;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final void updateShown(int isShow, long id) {
        // Throws instead of running the update when called from inside a suspending transaction,
        // since this path blocks.
        this.db.assertNotSuspendingTransaction();
        // acquire() hands out the shared statement. It must go back through release() in the
        // finally block so later calls can reuse it.
        SupportSQLiteStatement statement = this.updateStatement.acquire();
        statement.bindLong(1, (long) isShow);
        statement.bindLong(2, id);
        this.db.beginTransaction();
        try {
            // The count of changed rows is discarded. An id that matches no row changes nothing
            // and raises no error.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            // endTransaction() runs before the statement goes back to updateStatement, and both run even if executeUpdateDelete()
            // throws.
            this.db.endTransaction();
            this.updateStatement.release(statement);
        }
    }

    /**
     * Runs deleteStatement, not an UPDATE. Rows whose is_show equals isShow and whose expire is at
     * or below the given value are removed.
     */
    @Override
    public final void updateSent(int isShow, long expire) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        statement.bindLong(1, (long) isShow);
        statement.bindLong(2, expire);
        this.db.beginTransaction();
        try {
            // Zero matching rows is not an error. Nothing is deleted and the transaction still
            // commits.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteStatement.release(statement);
        }
    }

    @Override
    public final MitevikTask findNotification(int isShow) {
        MitevikTask mitevikTask;
        // Fetches the newest row for the given is_show. ORDER BY id DESC with LIMIT 1 keeps the
        // largest id, so if ids 3, 5 and 9 have that is_show, row 9 is returned. The trailing 1 is
        // the number of bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM mitevik_task WHERE is_show == ?  ORDER BY id DESC LIMIT 1", 1);
        query.bindLong(1, (long) isShow);
        this.db.assertNotSuspendingTransaction();
        // On both the found and the empty path, the cursor is closed and the pooled query is
        // released in finally.
        Cursor cursor = this.db.query(query);
        try {
            // Indexes are looked up by name, so the column order of SELECT * does not matter. A
            // missing column throws before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
            int timerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timer");
            int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
            int linkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link");
            int isShowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_show");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int smallIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "small_icon_url");
            int bigIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "big_icon_url");
            int colorTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_text");
            int colorBtnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_btn");
            int colorBtnTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_btn_text");
            int colorBgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_bg");
            int colorTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_title");
            int colorCrossIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_cross");
            int btnTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "btn_text");
            int expireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expire");
            // An empty result skips mapping and returns null, so callers must handle the case
            // where no task matches.
            if (cursor.moveToFirst()) {
                long rowId = cursor.getLong(idIndex);
                long taskId = cursor.getLong(taskIdIndex);
                long timer = cursor.getLong(timerIndex);
                // Text columns are checked with isNull so that SQL NULL becomes Java null. The
                // numeric columns are read with no null check.
                String hash = cursor.isNull(hashIndex) ? null : cursor.getString(hashIndex);
                String link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
                int shown = cursor.getInt(isShowIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String body = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                String smallIconUrl = cursor.isNull(smallIconUrlIndex) ? null : cursor.getString(smallIconUrlIndex);
                String bigIconUrl = cursor.isNull(bigIconUrlIndex) ? null : cursor.getString(bigIconUrlIndex);
                String colorText = cursor.isNull(colorTextIndex) ? null : cursor.getString(colorTextIndex);
                String colorBtn = cursor.isNull(colorBtnIndex) ? null : cursor.getString(colorBtnIndex);
                String colorBtnText = cursor.isNull(colorBtnTextIndex) ? null : cursor.getString(colorBtnTextIndex);
                String colorBg = cursor.isNull(colorBgIndex) ? null : cursor.getString(colorBgIndex);
                String colorTitle = cursor.isNull(colorTitleIndex) ? null : cursor.getString(colorTitleIndex);
                String colorCross = cursor.isNull(colorCrossIndex) ? null : cursor.getString(colorCrossIndex);
                // Both branches build the same task and differ only in passing the btn_text value
                // or null.
                if (!cursor.isNull(btnTextIndex)) {
                    mitevikTask = new MitevikTask(rowId, taskId, timer, hash, link, shown, title, body, smallIconUrl, bigIconUrl, colorText, colorBtn, colorBtnText, colorBg, colorTitle, colorCross, cursor.getString(btnTextIndex), cursor.getLong(expireIndex));
                } else {
                    mitevikTask = new MitevikTask(rowId, taskId, timer, hash, link, shown, title, body, smallIconUrl, bigIconUrl, colorText, colorBtn, colorBtnText, colorBg, colorTitle, colorCross, null, cursor.getLong(expireIndex));
                }
            } else {
                mitevikTask = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return mitevikTask;
    }

    @Override
    public final MitevikTask findActiveNotification(int isShow) {
        MitevikTask mitevikTask;
        // Fetches the oldest row for is_show. ORDER BY id ASC keeps the smallest id, so with ids
        // 3, 5 and 9 this returns 3, where findNotification returns 9.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM mitevik_task WHERE is_show == ?  ORDER BY id ASC LIMIT 1", 1);
        query.bindLong(1, (long) isShow);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = this.db.query(query);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
            int timerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timer");
            int hashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hash");
            int linkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "link");
            int isShowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_show");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int smallIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "small_icon_url");
            int bigIconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "big_icon_url");
            int colorTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_text");
            int colorBtnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_btn");
            int colorBtnTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_btn_text");
            int colorBgIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_bg");
            int colorTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_title");
            int colorCrossIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color_cross");
            int btnTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "btn_text");
            int expireIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expire");
            // Mapping is the same as in findNotification. A null result again means no row has
            // that is_show.
            if (cursor.moveToFirst()) {
                long rowId = cursor.getLong(idIndex);
                long taskId = cursor.getLong(taskIdIndex);
                long timer = cursor.getLong(timerIndex);
                String hash = cursor.isNull(hashIndex) ? null : cursor.getString(hashIndex);
                String link = cursor.isNull(linkIndex) ? null : cursor.getString(linkIndex);
                int shown = cursor.getInt(isShowIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String body = cursor.isNull(bodyIndex) ? null : cursor.getString(bodyIndex);
                String smallIconUrl = cursor.isNull(smallIconUrlIndex) ? null : cursor.getString(smallIconUrlIndex);
                String bigIconUrl = cursor.isNull(bigIconUrlIndex) ? null : cursor.getString(bigIconUrlIndex);
                String colorText = cursor.isNull(colorTextIndex) ? null : cursor.getString(colorTextIndex);
                String colorBtn = cursor.isNull(colorBtnIndex) ? null : cursor.getString(colorBtnIndex);
                String colorBtnText = cursor.isNull(colorBtnTextIndex) ? null : cursor.getString(colorBtnTextIndex);
                String colorBg = cursor.isNull(colorBgIndex) ? null : cursor.getString(colorBgIndex);
                String colorTitle = cursor.isNull(colorTitleIndex) ? null : cursor.getString(colorTitleIndex);
                String colorCross = cursor.isNull(colorCrossIndex) ? null : cursor.getString(colorCrossIndex);
                if (!cursor.isNull(btnTextIndex)) {
                    mitevikTask = new MitevikTask(rowId, taskId, timer, hash, link, shown, title, body, smallIconUrl, bigIconUrl, colorText, colorBtn, colorBtnText, colorBg, colorTitle, colorCross, cursor.getString(btnTextIndex), cursor.getLong(expireIndex));
                } else {
                    mitevikTask = new MitevikTask(rowId, taskId, timer, hash, link, shown, title, body, smallIconUrl, bigIconUrl, colorText, colorBtn, colorBtnText, colorBg, colorTitle, colorCross, null, cursor.getLong(expireIndex));
                }
            } else {
                mitevikTask = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return mitevikTask;
    }

    /**
     * Inserts outside insertNotification's bracket. The returned id comes from insertAdapter.f,
     * and setTransactionSuccessful() runs only if that call returns.
     */
    @Override
    public final long insert(MitevikTask mitevikTask) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // With OR IGNORE, a skipped row gives -1 here instead of an exception, so callers can
            // check the id to see whether a row was written.
            long id = this.insertAdapter.insertAndReturnId(mitevikTask);
            this.db.setTransactionSuccessful();
            return id;
        } finally {
            this.db.endTransaction();
        }
    }
}
