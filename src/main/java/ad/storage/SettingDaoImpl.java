/*
 * Implements the settings store with Room against the mitevik_setting table. One insertion adapter
 * and four shared UPDATE statements, each a nested class, are built once in the constructor and
 * then reused. Each update binds its values, runs inside a transaction and releases its statement
 * in finally. getSetting maps the newest row into a MitevikSetting, or returns null when there is
 * none. The parent's composite helpers are overridden only to wrap them in a transaction, so their
 * getSetting read and the write that follows share one outer transaction, and the inner calls open
 * nested ones.
 */
package ad.storage;

import android.database.Cursor;

import mitevik.model.MitevikSetting;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class SettingDaoImpl extends SettingDao {
    /**
     * Source of the transactions, queries and compiled statements for every member below.
     */
    public final RoomDatabase __db;

    /**
     * Writes a whole MitevikSetting row. It is used only by insertSetting.
     */
    public final EntityInsertionAdapter __insertAdapterOfMitevikSetting;

    /**
     * Rewrites the limit and expiry columns of one row. It is used by updateLimits.
     */
    public final SettingUpdateLimitsStatement __preparedStmtOfUpdateLimits;

    /**
     * Sets is_valid_user for one id.
     */
    public final SettingValidUserStatement __preparedStmtOfUpdateValidUser;

    /**
     * Sets current_price for one id.
     */
    public final SettingCurrentPriceStatement __preparedStmtOfUpdateCurrentPrice;

    /**
     * Sets current_count_show for one id.
     */
    public final SettingCountShowStatement __preparedStmtOfUpdateCurrentCountShow;

    /**
     * Each helper is created once here, tied to this database, and reused by every later call.
     */
    public SettingDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfMitevikSetting = new SettingInsertAdapter(__db);
        this.__preparedStmtOfUpdateLimits = new SettingUpdateLimitsStatement(__db);
        this.__preparedStmtOfUpdateValidUser = new SettingValidUserStatement(__db);
        this.__preparedStmtOfUpdateCurrentPrice = new SettingCurrentPriceStatement(__db);
        this.__preparedStmtOfUpdateCurrentCountShow = new SettingCountShowStatement(__db);
    }

    @Override
    public final long insertSetting(final MitevikSetting setting) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the id from the insert. A settingId of 0 is sent as NULL through the
            // adapter's nullif(?, 0).
            final long _result = this.__insertAdapterOfMitevikSetting.insertAndReturnId(setting);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final MitevikSetting getSetting() {
        // Reads only the highest id. Any older rows in mitevik_setting are ignored.
        final String _sql = "SELECT `mitevik_setting`.`id` AS `id`, `mitevik_setting`.`min_price` AS `min_price`, `mitevik_setting`.`min_count_show` AS `min_count_show`, `mitevik_setting`.`min_day_show` AS `min_day_show`, `mitevik_setting`.`current_price` AS `current_price`, `mitevik_setting`.`current_count_show` AS `current_count_show`, `mitevik_setting`.`after_time_show` AS `after_time_show`, `mitevik_setting`.`is_valid_user` AS `is_valid_user`, `mitevik_setting`.`geo` AS `geo`, `mitevik_setting`.`expire` AS `expire`, `mitevik_setting`.`count_show_for_recheck` AS `count_show_for_recheck` FROM mitevik_setting ORDER BY id DESC LIMIT 1";
        // The 0 is the count of ? placeholders; this query has none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Fixed positions work because the SELECT names every column in exactly this order.
            // Adding or moving a column there means renumbering these indices.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfMinPrice = 1;
            final int _cursorIndexOfMinCountShow = 2;
            final int _cursorIndexOfMinDayShow = 3;
            final int _cursorIndexOfCurrentPrice = 4;
            final int _cursorIndexOfCurrentCountShow = 5;
            final int _cursorIndexOfAfterTimeShow = 6;
            final int _cursorIndexOfIsValidUser = 7;
            final int _cursorIndexOfGeo = 8;
            final int _cursorIndexOfExpire = 9;
            final int _cursorIndexOfCountShowForRecheck = 10;
            final MitevikSetting _result;
            // On an empty table moveToFirst is false and the method returns null, which the
            // parent's helpers treat as having no row.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpMinPrice;
                _tmpMinPrice = _cursor.getLong(_cursorIndexOfMinPrice);
                final long _tmpMinCountShow;
                _tmpMinCountShow = _cursor.getLong(_cursorIndexOfMinCountShow);
                final long _tmpMinDayShow;
                _tmpMinDayShow = _cursor.getLong(_cursorIndexOfMinDayShow);
                final long _tmpCurrentPrice;
                _tmpCurrentPrice = _cursor.getLong(_cursorIndexOfCurrentPrice);
                final long _tmpCurrentCountShow;
                _tmpCurrentCountShow = _cursor.getLong(_cursorIndexOfCurrentCountShow);
                final long _tmpAfterTimeShow;
                _tmpAfterTimeShow = _cursor.getLong(_cursorIndexOfAfterTimeShow);
                final boolean _tmpIsValidUser;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsValidUser);
                // The flag is stored as an integer, and any nonzero value reads as true. This
                // matches the 1 or 0 written by the adapter and by updateValidUser.
                _tmpIsValidUser = _tmp != 0;
                final String _tmpGeo;
                // A NULL geo stays null rather than becoming text.
                if (_cursor.isNull(_cursorIndexOfGeo)) {
                    _tmpGeo = null;
                } else {
                    _tmpGeo = _cursor.getString(_cursorIndexOfGeo);
                }
                final long _tmpExpire;
                _tmpExpire = _cursor.getLong(_cursorIndexOfExpire);
                final long _tmpCountShowForRecheck;
                _tmpCountShowForRecheck = _cursor.getLong(_cursorIndexOfCountShowForRecheck);
                // Argument order must match MitevikSetting's constructor, which is the same order
                // the parent's addOrUpdate uses when it inserts.
                _result = new MitevikSetting(_tmpId,_tmpMinPrice,_tmpMinCountShow,_tmpMinDayShow,_tmpCurrentPrice,_tmpCurrentCountShow,_tmpAfterTimeShow,_tmpIsValidUser,_tmpGeo,_tmpExpire,_tmpCountShowForRecheck);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on every exit path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final void updateLimits(final long settingId, final long minPrice, final long minCountShow,
                             final long minDayShow, final long countShowForRecheck, final long expire) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateLimits.acquire();
        int _argIndex = 1;
        // Bind positions follow the SQL SET order, not this method's parameters. expire goes to 4
        // and countShowForRecheck to 5, even though the parameter list has them the other way
        // round, and settingId fills the WHERE at 6.
        _stmt.bindLong(_argIndex, minPrice);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, minCountShow);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, minDayShow);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, expire);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, countShowForRecheck);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, settingId);
        this.__db.beginTransaction();
        try {
            // An id with no matching row updates nothing and raises no error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLimits.release(_stmt);
        }
    }

    @Override
    public final void updateValidUser(final boolean isValidUser, final long settingId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateValidUser.acquire();
        int _argIndex = 1;
        final int _tmp;
        // true is stored as 1 and false as 0, which getSetting reads back with != 0.
        _tmp = isValidUser ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, settingId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateValidUser.release(_stmt);
        }
    }

    @Override
    public final void updateCurrentPrice(final long settingId, final long currentPrice) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateCurrentPrice.acquire();
        int _argIndex = 1;
        // The value is bound first and the id second, matching the SET and then WHERE order of the
        // shared statement.
        _stmt.bindLong(_argIndex, currentPrice);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, settingId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateCurrentPrice.release(_stmt);
        }
    }

    @Override
    public final void updateCurrentCountShow(final long settingId, final long currentCountShow) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateCurrentCountShow.acquire();
        int _argIndex = 1;
        // Stores the value exactly as passed in. The increment itself happens in the parent, which
        // reads the current count first.
        _stmt.bindLong(_argIndex, currentCountShow);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, settingId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateCurrentCountShow.release(_stmt);
        }
    }

    @Override
    public final long addOrUpdate(final long minPrice, final long minCountShow, final long minDayShow,
                            final boolean isValidUser, final String geo,
                            final long countShowForReCheck, final long expireTime) {
        // getSetting and the following insert or update run inside one beginTransaction()/endTransaction() bracket. This keeps
        // the read and the write together.
        this.__db.beginTransaction();
        try {
            // Inside the parent, getSetting and then insertSetting or updateLimits each open a
            // transaction nested in this one, so none of them commits on its own.
            final long _result = super.addOrUpdate(minPrice, minCountShow, minDayShow, isValidUser, geo, countShowForReCheck, expireTime);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void incrementCountShow() {
        // super.incrementCountShow catches its own exceptions, so setTransactionSuccessful() is reached even when the
        // update inside it failed.
        this.__db.beginTransaction();
        try {
            // When this returns, the nested read and the count update commit together at the
            // endTransaction below.
            super.incrementCountShow();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void setCurrentPrice(final long currentPrice) {
        // As with incrementCountShow, the superclass swallows exceptions, so setTransactionSuccessful() still runs after
        // a failed update.
        this.__db.beginTransaction();
        try {
            // The read of the current row and the price update commit together when the outer
            // endTransaction runs.
            super.setCurrentPrice(currentPrice);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void setValidUser(final boolean valid) {
        // The superclass swallows exceptions, so setTransactionSuccessful() runs even when no row was updated or the
        // update failed.
        this.__db.beginTransaction();
        try {
            // With no stored row the parent returns early, and this transaction then commits with
            // no change.
            super.setValidUser(valid);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Builds the INSERT for full setting rows. It is reached only through insertSetting.
     */
    public static final class SettingInsertAdapter extends EntityInsertionAdapter<MitevikSetting> {
        public SettingInsertAdapter(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            // nullif(?, 0) turns a settingId of 0 into NULL for the id column. OR IGNORE skips a
            // row that breaks a table constraint instead of throwing.
            return "INSERT OR IGNORE INTO `mitevik_setting` (`id`,`min_price`,`min_count_show`,`min_day_show`,`current_price`,`current_count_show`,`after_time_show`,`is_valid_user`,`geo`,`expire`,`count_show_for_recheck`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public final void bind(final SupportSQLiteStatement statement,
                         final MitevikSetting value) {
            // Indices 1 to 11 must follow the column list order in createQuery().
            statement.bindLong(1, value.settingId);
            statement.bindLong(2, value.minPrice);
            statement.bindLong(3, value.minCountShow);
            statement.bindLong(4, value.minDayShow);
            statement.bindLong(5, value.currentPrice);
            statement.bindLong(6, value.currentCountShow);
            statement.bindLong(7, value.afterTimeShow);
            final int _tmp;
            // Booleans are stored as 1 or 0 so that getSetting's != 0 check reads them back.
            _tmp = value.isValidUser ? 1 : 0;
            statement.bindLong(8, _tmp);
            // A null geo is bound with bindNull, and bindString receives only non-null text.
            if (value.geo == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, value.geo);
            }
            statement.bindLong(10, value.expire);
            statement.bindLong(11, value.countShowForRecheck);
        }
    }

    /**
     * Shared UPDATE used by updateLimits. Its six ? are bound in the order min_price,
     * min_count_show, min_day_show, expire, count_show_for_recheck, then id.
     */
    public static final class SettingUpdateLimitsStatement extends SharedSQLiteStatement {
        public SettingUpdateLimitsStatement(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            final String _query = "UPDATE mitevik_setting SET min_price = ?, min_count_show = ?, min_day_show = ?, expire = ?, count_show_for_recheck = ?  WHERE id == ?";
            return _query;
        }
    }

    /**
     * Shared UPDATE used by updateValidUser. ? 1 takes the 1 or 0 flag and ? 2 takes the id.
     */
    public static final class SettingValidUserStatement extends SharedSQLiteStatement {
        public SettingValidUserStatement(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            final String _query = "UPDATE mitevik_setting SET is_valid_user = ? WHERE id == ?";
            return _query;
        }
    }

    /**
     * Shared UPDATE used by updateCurrentPrice, with the value at 1 and the id at 2.
     */
    public static final class SettingCurrentPriceStatement extends SharedSQLiteStatement {
        public SettingCurrentPriceStatement(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            final String _query = "UPDATE mitevik_setting SET current_price = ? WHERE id == ?";
            return _query;
        }
    }

    /**
     * Shared UPDATE used by updateCurrentCountShow, with the value at 1 and the id at 2.
     */
    public static final class SettingCountShowStatement extends SharedSQLiteStatement {
        public SettingCountShowStatement(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            final String _query = "UPDATE mitevik_setting SET current_count_show = ? WHERE id == ?";
            return _query;
        }
    }
}
