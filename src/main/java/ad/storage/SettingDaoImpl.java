package ad.storage;

import android.database.Cursor;

import mitevik.model.MitevikSetting;

import j1.i_2;
import j1.t_2;
import j1.v_2;
import j1.x;

import n1.f_2;

@SuppressWarnings("unchecked")
public final class SettingDaoImpl extends SettingDao {
    public final t_2 __db;

    public final i_2 __insertAdapterOfMitevikSetting;

    public final SettingUpdateLimitsStatement __preparedStmtOfUpdateLimits;

    public final SettingValidUserStatement __preparedStmtOfUpdateValidUser;

    public final SettingCurrentPriceStatement __preparedStmtOfUpdateCurrentPrice;

    public final SettingCountShowStatement __preparedStmtOfUpdateCurrentCountShow;

    public SettingDaoImpl(final t_2 __db) {
        this.__db = __db;
        this.__insertAdapterOfMitevikSetting = new SettingInsertAdapter(__db);
        this.__preparedStmtOfUpdateLimits = new SettingUpdateLimitsStatement(__db);
        this.__preparedStmtOfUpdateValidUser = new SettingValidUserStatement(__db);
        this.__preparedStmtOfUpdateCurrentPrice = new SettingCurrentPriceStatement(__db);
        this.__preparedStmtOfUpdateCurrentCountShow = new SettingCountShowStatement(__db);
    }

    @Override
    public final long insertSetting(final MitevikSetting setting) {
        this.__db.b();
        this.__db.c();
        try {
            final long _result = this.__insertAdapterOfMitevikSetting.f(setting);
            this.__db.m();
            return _result;
        } finally {
            this.__db.j();
        }
    }

    @Override
    public final MitevikSetting getSetting() {
        // Reads only the highest id. Any older rows in mitevik_setting are ignored.
        final String _sql = "SELECT `mitevik_setting`.`id` AS `id`, `mitevik_setting`.`min_price` AS `min_price`, `mitevik_setting`.`min_count_show` AS `min_count_show`, `mitevik_setting`.`min_day_show` AS `min_day_show`, `mitevik_setting`.`current_price` AS `current_price`, `mitevik_setting`.`current_count_show` AS `current_count_show`, `mitevik_setting`.`after_time_show` AS `after_time_show`, `mitevik_setting`.`is_valid_user` AS `is_valid_user`, `mitevik_setting`.`geo` AS `geo`, `mitevik_setting`.`expire` AS `expire`, `mitevik_setting`.`count_show_for_recheck` AS `count_show_for_recheck` FROM mitevik_setting ORDER BY id DESC LIMIT 1";
        final v_2 _statement = v_2.b(0, _sql);
        this.__db.b();
        final Cursor _cursor = this.__db.l(_statement);
        try {
            // These fixed positions 0 to 10 match the explicit column list above, so the query and
            // these indices must change together.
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
                // is_valid_user is stored as an integer, and any non-zero value reads as true.
                _tmp = _cursor.getInt(_cursorIndexOfIsValidUser);
                _tmpIsValidUser = _tmp != 0;
                final String _tmpGeo;
                if (_cursor.isNull(_cursorIndexOfGeo)) {
                    _tmpGeo = null;
                } else {
                    _tmpGeo = _cursor.getString(_cursorIndexOfGeo);
                }
                final long _tmpExpire;
                _tmpExpire = _cursor.getLong(_cursorIndexOfExpire);
                final long _tmpCountShowForRecheck;
                _tmpCountShowForRecheck = _cursor.getLong(_cursorIndexOfCountShowForRecheck);
                _result = new MitevikSetting(_tmpId,_tmpMinPrice,_tmpMinCountShow,_tmpMinDayShow,_tmpCurrentPrice,_tmpCurrentCountShow,_tmpAfterTimeShow,_tmpIsValidUser,_tmpGeo,_tmpExpire,_tmpCountShowForRecheck);
            } else {
                // An empty table gives null, and every caller in SettingDao checks for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.g();
        }
    }

    @Override
    public final void updateLimits(final long settingId, final long minPrice, final long minCountShow,
                             final long minDayShow, final long countShowForRecheck, final long expire) {
        this.__db.b();
        // Binding follows the SQL placeholder order. expire is bound 4th and countShowForRecheck
        // 5th, the reverse of the parameter order.
        final f_2 _stmt = this.__preparedStmtOfUpdateLimits.a();
        int _argIndex = 1;
        _stmt.A(_argIndex, minPrice);
        _argIndex = 2;
        _stmt.A(_argIndex, minCountShow);
        _argIndex = 3;
        _stmt.A(_argIndex, minDayShow);
        _argIndex = 4;
        _stmt.A(_argIndex, expire);
        _argIndex = 5;
        _stmt.A(_argIndex, countShowForRecheck);
        _argIndex = 6;
        _stmt.A(_argIndex, settingId);
        this.__db.c();
        try {
            _stmt.q();
            this.__db.m();
        } finally {
            this.__db.j();
            this.__preparedStmtOfUpdateLimits.c(_stmt);
        }
    }

    @Override
    public final void updateValidUser(final boolean isValidUser, final long settingId) {
        this.__db.b();
        final f_2 _stmt = this.__preparedStmtOfUpdateValidUser.a();
        int _argIndex = 1;
        final int _tmp;
        // The boolean is stored as 1 or 0, matching the read in getSetting.
        _tmp = isValidUser ? 1 : 0;
        _stmt.A(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.A(_argIndex, settingId);
        this.__db.c();
        try {
            _stmt.q();
            this.__db.m();
        } finally {
            this.__db.j();
            this.__preparedStmtOfUpdateValidUser.c(_stmt);
        }
    }

    @Override
    public final void updateCurrentPrice(final long settingId, final long currentPrice) {
        this.__db.b();
        final f_2 _stmt = this.__preparedStmtOfUpdateCurrentPrice.a();
        int _argIndex = 1;
        _stmt.A(_argIndex, currentPrice);
        _argIndex = 2;
        _stmt.A(_argIndex, settingId);
        this.__db.c();
        try {
            _stmt.q();
            this.__db.m();
        } finally {
            this.__db.j();
            this.__preparedStmtOfUpdateCurrentPrice.c(_stmt);
        }
    }

    @Override
    public final void updateCurrentCountShow(final long settingId, final long currentCountShow) {
        this.__db.b();
        final f_2 _stmt = this.__preparedStmtOfUpdateCurrentCountShow.a();
        int _argIndex = 1;
        _stmt.A(_argIndex, currentCountShow);
        _argIndex = 2;
        _stmt.A(_argIndex, settingId);
        this.__db.c();
        try {
            _stmt.q();
            this.__db.m();
        } finally {
            this.__db.j();
            this.__preparedStmtOfUpdateCurrentCountShow.c(_stmt);
        }
    }

    @Override
    public final long addOrUpdate(final long minPrice, final long minCountShow, final long minDayShow,
                            final boolean isValidUser, final String geo,
                            final long countShowForReCheck, final long expireTime) {
        // getSetting and the following insert or update run inside one c()/j() bracket. This keeps
        // the read and the write together.
        this.__db.c();
        try {
            final long _result = super.addOrUpdate(minPrice, minCountShow, minDayShow, isValidUser, geo, countShowForReCheck, expireTime);
            this.__db.m();
            return _result;
        } finally {
            this.__db.j();
        }
    }

    @Override
    public final void incrementCountShow() {
        // super.incrementCountShow catches its own exceptions, so m() is reached even when the
        // update inside it failed.
        this.__db.c();
        try {
            super.incrementCountShow();
            this.__db.m();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public final void setCurrentPrice(final long currentPrice) {
        // As with incrementCountShow, the superclass swallows exceptions, so m() still runs after
        // a failed update.
        this.__db.c();
        try {
            super.setCurrentPrice(currentPrice);
            this.__db.m();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public final void setValidUser(final boolean valid) {
        // The superclass swallows exceptions, so m() runs even when no row was updated or the
        // update failed.
        this.__db.c();
        try {
            super.setValidUser(valid);
            this.__db.m();
        } finally {
            this.__db.j();
        }
    }

    /**
     * Uses INSERT OR IGNORE, so a row whose id conflicts is skipped rather than raising.
     */
    public static final class SettingInsertAdapter extends i_2<MitevikSetting> {
        public SettingInsertAdapter(t_2 __db) {
            super(__db);
        }

        @Override
        public final String b() {
            // addOrUpdate passes settingId 0, which nullif turns into NULL so a new id is
            // generated.
            return "INSERT OR IGNORE INTO `mitevik_setting` (`id`,`min_price`,`min_count_show`,`min_day_show`,`current_price`,`current_count_show`,`after_time_show`,`is_valid_user`,`geo`,`expire`,`count_show_for_recheck`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public final void d(final f_2 statement,
                         final MitevikSetting value) {
            // Indices 1 to 11 must follow the column list order in b().
            statement.A(1, value.settingId);
            statement.A(2, value.minPrice);
            statement.A(3, value.minCountShow);
            statement.A(4, value.minDayShow);
            statement.A(5, value.currentPrice);
            statement.A(6, value.currentCountShow);
            statement.A(7, value.afterTimeShow);
            final int _tmp;
            _tmp = value.isValidUser ? 1 : 0;
            statement.A(8, _tmp);
            // A null geo is bound with N, and o receives only non-null text.
            if (value.geo == null) {
                statement.N(9);
            } else {
                statement.o(9, value.geo);
            }
            statement.A(10, value.expire);
            statement.A(11, value.countShowForRecheck);
        }
    }

    public static final class SettingUpdateLimitsStatement extends x {
        public SettingUpdateLimitsStatement(t_2 __db) {
            super(__db);
        }

        @Override
        public final String b() {
            // Leaves after_time_show, geo, is_valid_user and both current_* columns untouched.
            final String _query = "UPDATE mitevik_setting SET min_price = ?, min_count_show = ?, min_day_show = ?, expire = ?, count_show_for_recheck = ?  WHERE id == ?";
            return _query;
        }
    }

    public static final class SettingValidUserStatement extends x {
        public SettingValidUserStatement(t_2 __db) {
            super(__db);
        }

        @Override
        public final String b() {
            final String _query = "UPDATE mitevik_setting SET is_valid_user = ? WHERE id == ?";
            return _query;
        }
    }

    public static final class SettingCurrentPriceStatement extends x {
        public SettingCurrentPriceStatement(t_2 __db) {
            super(__db);
        }

        @Override
        public final String b() {
            final String _query = "UPDATE mitevik_setting SET current_price = ? WHERE id == ?";
            return _query;
        }
    }

    public static final class SettingCountShowStatement extends x {
        public SettingCountShowStatement(t_2 __db) {
            super(__db);
        }

        @Override
        public final String b() {
            final String _query = "UPDATE mitevik_setting SET current_count_show = ? WHERE id == ?";
            return _query;
        }
    }
}
