package ad.storage;

import android.database.Cursor;

import mitevik.model.MitevikTask;
import j1.i_2;
import j1.t_2;
import j1.v_2;
import j1.x;
import l1.b_2;
import n1.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

// Implementation of NotificationDao backed by the mitevik_task table.
public final class MitevikTaskDao_Impl extends NotificationDao {
    /**
     * Every statement wrapper below is built on this same instance, so all DAO calls share its
     * c()/m()/j() bracket.
     */
    public final t_2 db;
    public final InsertStatement insertAdapter;
    public final ShowStateUpdate updateStatement;
    public final ExpiredDelete deleteStatement;

    public MitevikTaskDao_Impl(t_2 database) {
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
    public static final class InsertStatement extends i_2 {
        public InsertStatement(t_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite assigns a fresh id. For
            // example, rowId 0 gets the next free id, while rowId 7 is stored as 7, or ignored if
            // 7 already exists.
            return "INSERT OR IGNORE INTO `mitevik_task` (`id`,`task_id`,`timer`,`hash`,`link`,`is_show`,`title`,`body`,`small_icon_url`,`big_icon_url`,`color_text`,`color_btn`,`color_btn_text`,`color_bg`,`color_title`,`color_cross`,`btn_text`,`expire`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        // Binds every column of the task in the order of the insert statement.
        @Override
        public final void d(f_2 statement, Object entity) {
            // Bind indexes 1 to 18 must follow the column list in b(). Reordering either one
            // silently stores values in the wrong columns.
            MitevikTask mitevikTask = (MitevikTask) entity;
            statement.A(1, mitevikTask.rowId);
            statement.A(2, mitevikTask.taskId);
            statement.A(3, mitevikTask.timer);
            // Nullable text columns get an explicit NULL bind. Numeric fields are bound as longs
            // with no null path.
            String value = mitevikTask.hash;
            if (value == null) {
                statement.N(4);
            } else {
                statement.o(4, value);
            }
            value = mitevikTask.link;
            if (value == null) {
                statement.N(5);
            } else {
                statement.o(5, value);
            }
            statement.A(6, mitevikTask.isShow);
            value = mitevikTask.title;
            if (value == null) {
                statement.N(7);
            } else {
                statement.o(7, value);
            }
            value = mitevikTask.body;
            if (value == null) {
                statement.N(8);
            } else {
                statement.o(8, value);
            }
            value = mitevikTask.smallIconUrl;
            if (value == null) {
                statement.N(9);
            } else {
                statement.o(9, value);
            }
            value = mitevikTask.bigIconUrl;
            if (value == null) {
                statement.N(10);
            } else {
                statement.o(10, value);
            }
            value = mitevikTask.colorText;
            if (value == null) {
                statement.N(11);
            } else {
                statement.o(11, value);
            }
            value = mitevikTask.colorBtn;
            if (value == null) {
                statement.N(12);
            } else {
                statement.o(12, value);
            }
            value = mitevikTask.colorBtnText;
            if (value == null) {
                statement.N(13);
            } else {
                statement.o(13, value);
            }
            value = mitevikTask.colorBg;
            if (value == null) {
                statement.N(14);
            } else {
                statement.o(14, value);
            }
            value = mitevikTask.colorTitle;
            if (value == null) {
                statement.N(15);
            } else {
                statement.o(15, value);
            }
            value = mitevikTask.colorCross;
            if (value == null) {
                statement.N(16);
            } else {
                statement.o(16, value);
            }
            value = mitevikTask.btnText;
            if (value == null) {
                statement.N(17);
            } else {
                statement.o(17, value);
            }
            statement.A(18, mitevikTask.expire);
        }
    }

    /**
     * Sets is_show for the single row with the given id. Placeholder 1 is the flag and placeholder
     * 2 is the id.
     */
    public static final class ShowStateUpdate extends x {
        public ShowStateUpdate(t_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            return "UPDATE mitevik_task SET is_show = ? WHERE id == ?";
        }
    }

    /**
     * Deletes rows, rather than updating them, when is_show matches and expire is at or below the
     * bound. The bound is inclusive: expire 100 with bound 100 is deleted.
     */
    public static final class ExpiredDelete extends x {
        public ExpiredDelete(t_2 database) {
            super(database);
        }

        @Override
        public final String b() {
            return "DELETE FROM mitevik_task WHERE is_show == ? AND expire <= ?";
        }
    }

    @Override
    public final long insertNotification(long taskId, long timer, String hash, String link, String title, String body, String smallIconUrl, String bigIconUrl, String colorText, String colorBtn, String colorBtnText, String colorBg, String colorTitle, String colorCross, String btnText) {
        // The super call runs between c() and j(). m() is reached only when it returns normally,
        // while j() runs on every path, including an exception.
        this.db.c();
        try {
            long rowId = super.insertNotification(taskId, timer, hash, link, title, body, smallIconUrl, bigIconUrl, colorText, colorBtn, colorBtnText, colorBg, colorTitle, colorCross, btnText);
            this.db.m();
            return rowId;
        } finally {
            this.db.j();
        }
    }

    @Override
    public final void updateShown(int isShow, long id) {
        // Binds in the order the UPDATE text expects. The int flag is widened to long because the
        // bind takes longs only.
        this.db.b();
        f_2 statement = this.updateStatement.a();
        statement.A(1, (long) isShow);
        statement.A(2, id);
        this.db.c();
        try {
            statement.q();
            this.db.m();
        } finally {
            // j() runs before the statement goes back to updateStatement, and both run even if q()
            // throws.
            this.db.j();
            this.updateStatement.c(statement);
        }
    }

    /**
     * Removes every row with this is_show whose expire is at or below the given value. Nothing is
     * marked as sent.
     */
    @Override
    public final void updateSent(int isShow, long expire) {
        this.db.b();
        f_2 statement = this.deleteStatement.a();
        statement.A(1, (long) isShow);
        statement.A(2, expire);
        this.db.c();
        try {
            statement.q();
            this.db.m();
        } finally {
            this.db.j();
            // The statement is handed back to deleteStatement even on failure, so the next call
            // can obtain it again.
            this.deleteStatement.c(statement);
        }
    }

    /**
     * Returns the newest row (highest id) with the given is_show, or null when none match.
     */
    @Override
    public final MitevikTask findNotification(int isShow) {
        MitevikTask mitevikTask;
        v_2 query = v_2.b(1, "SELECT * FROM mitevik_task WHERE is_show == ?  ORDER BY id DESC LIMIT 1");
        query.A(1, (long) isShow);
        this.db.b();
        Cursor cursor = this.db.l(query);
        try {
            // Columns are looked up by name, so this keeps working if the table's column order
            // changes, as long as the names stay the same.
            int idIndex = b_2.a(cursor, "id");
            int taskIdIndex = b_2.a(cursor, "task_id");
            int timerIndex = b_2.a(cursor, "timer");
            int hashIndex = b_2.a(cursor, "hash");
            int linkIndex = b_2.a(cursor, "link");
            int isShowIndex = b_2.a(cursor, "is_show");
            int titleIndex = b_2.a(cursor, "title");
            int bodyIndex = b_2.a(cursor, "body");
            int smallIconUrlIndex = b_2.a(cursor, "small_icon_url");
            int bigIconUrlIndex = b_2.a(cursor, "big_icon_url");
            int colorTextIndex = b_2.a(cursor, "color_text");
            int colorBtnIndex = b_2.a(cursor, "color_btn");
            int colorBtnTextIndex = b_2.a(cursor, "color_btn_text");
            int colorBgIndex = b_2.a(cursor, "color_bg");
            int colorTitleIndex = b_2.a(cursor, "color_title");
            int colorCrossIndex = b_2.a(cursor, "color_cross");
            int btnTextIndex = b_2.a(cursor, "btn_text");
            int expireIndex = b_2.a(cursor, "expire");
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
                // Only btn_text decides which constructor branch runs. Both branches pass the same
                // other values, and a NULL btn_text becomes a null argument.
                if (!cursor.isNull(btnTextIndex)) {
                    mitevikTask = new MitevikTask(rowId, taskId, timer, hash, link, shown, title, body, smallIconUrl, bigIconUrl, colorText, colorBtn, colorBtnText, colorBg, colorTitle, colorCross, cursor.getString(btnTextIndex), cursor.getLong(expireIndex));
                } else {
                    mitevikTask = new MitevikTask(rowId, taskId, timer, hash, link, shown, title, body, smallIconUrl, bigIconUrl, colorText, colorBtn, colorBtnText, colorBg, colorTitle, colorCross, null, cursor.getLong(expireIndex));
                }
            } else {
                mitevikTask = null;
            }
        } finally {
            // The cursor is closed and the query released on every path, including when a getter
            // throws.
            cursor.close();
            query.g();
        }
        return mitevikTask;
    }

    /**
     * Returns the oldest row (lowest id) with the given is_show, or null when none match. This is
     * the mirror of findNotification.
     */
    @Override
    public final MitevikTask findActiveNotification(int isShow) {
        MitevikTask mitevikTask;
        v_2 query = v_2.b(1, "SELECT * FROM mitevik_task WHERE is_show == ?  ORDER BY id ASC LIMIT 1");
        query.A(1, (long) isShow);
        this.db.b();
        Cursor cursor = this.db.l(query);
        try {
            int idIndex = b_2.a(cursor, "id");
            int taskIdIndex = b_2.a(cursor, "task_id");
            int timerIndex = b_2.a(cursor, "timer");
            int hashIndex = b_2.a(cursor, "hash");
            int linkIndex = b_2.a(cursor, "link");
            int isShowIndex = b_2.a(cursor, "is_show");
            int titleIndex = b_2.a(cursor, "title");
            int bodyIndex = b_2.a(cursor, "body");
            int smallIconUrlIndex = b_2.a(cursor, "small_icon_url");
            int bigIconUrlIndex = b_2.a(cursor, "big_icon_url");
            int colorTextIndex = b_2.a(cursor, "color_text");
            int colorBtnIndex = b_2.a(cursor, "color_btn");
            int colorBtnTextIndex = b_2.a(cursor, "color_btn_text");
            int colorBgIndex = b_2.a(cursor, "color_bg");
            int colorTitleIndex = b_2.a(cursor, "color_title");
            int colorCrossIndex = b_2.a(cursor, "color_cross");
            int btnTextIndex = b_2.a(cursor, "btn_text");
            int expireIndex = b_2.a(cursor, "expire");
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
            query.g();
        }
        return mitevikTask;
    }

    /**
     * Inserts outside insertNotification's bracket. The returned id comes from insertAdapter.f,
     * and m() runs only if that call returns.
     */
    @Override
    public final long insert(MitevikTask mitevikTask) {
        this.db.b();
        this.db.c();
        try {
            long id = this.insertAdapter.f(mitevikTask);
            this.db.m();
            return id;
        } finally {
            this.db.j();
        }
    }
}
