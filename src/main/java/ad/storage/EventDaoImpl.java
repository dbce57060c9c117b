package ad.storage;

import android.database.Cursor;

import mitevik.model.MitevikEvent;

import j1.i_2;
import j1.t_2;
import j1.v_2;
import j1.x;

import l1.b_2;

import n1.f_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventDaoImpl extends EventDao {
    public final t_2 __db;

    public final i_2 __insertAdapterOfMitevikEvent;

    public final x __preparedStmtOfDeleteEvent;

    public EventDaoImpl(final t_2 __db) {
        this.__db = __db;
        this.__insertAdapterOfMitevikEvent = new i_2<MitevikEvent>(__db) {
            @Override
            public final String b() {
                // nullif(?, 0) binds eventId 0 as NULL, so SQLite assigns the rowid. OR IGNORE
                // skips a row that conflicts instead of throwing.
                return "INSERT OR IGNORE INTO `mitevik_event` (`id`,`hash`,`type`,`is_sync`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public final void d(final f_2 statement,
                    final MitevikEvent value) {
                statement.A(1, value.eventId);
                // A null hash takes its own bind call at index 2; o is only given non-null text.
                if (value.hash == null) {
                    statement.N(2);
                } else {
                    statement.o(2, value.hash);
                }
                statement.A(3, value.type);
                statement.A(4, value.isSync);
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteEvent = new x(__db) {
            @Override
            public final String b() {
                final String _query = "DELETE FROM mitevik_event WHERE id == ?";
                return _query;
            }
        };
    }

    @Override
    public final long insertEvent(final int type, final String hash) {
        // super.insertEvent runs between c() and j(). m() is reached only when insert returns
        // normally. j() runs in every case.
        this.__db.c();
        try {
            final long _result = super.insertEvent(type, hash);
            this.__db.m();
            return _result;
        } finally {
            this.__db.j();
        }
    }

    @Override
    public final void deleteEvent(final long id) {
        this.__db.b();
        // The statement taken from a() is handed back through c(_stmt) in finally, even when q()
        // throws.
        final f_2 _stmt = this.__preparedStmtOfDeleteEvent.a();
        int _argIndex = 1;
        _stmt.A(_argIndex, id);
        this.__db.c();
        try {
            _stmt.q();
            this.__db.m();
        } finally {
            this.__db.j();
            this.__preparedStmtOfDeleteEvent.c(_stmt);
        }
    }

    @Override
    public final ArrayList<MitevikEvent> getUnsyncedEvents() {
        // Returns at most 10 rows with is_sync 0, oldest id first. More than ten pending events
        // need repeated calls.
        final String _sql = "SELECT * FROM mitevik_event WHERE is_sync == ? ORDER BY id ASC LIMIT 10";
        final v_2 _statement = v_2.b(1, _sql);
        int _argIndex = 1;
        _statement.A(_argIndex, 0);
        this.__db.b();
        final Cursor _cursor = this.__db.l(_statement);
        try {
            // Positions are looked up by name because SELECT * fixes no column order.
            final int _cursorIndexOfEventId = b_2.a(_cursor, "id");
            final int _cursorIndexOfHash = b_2.a(_cursor, "hash");
            final int _cursorIndexOfType = b_2.a(_cursor, "type");
            final int _cursorIndexOfIsSync = b_2.a(_cursor, "is_sync");
            // No matching rows gives an empty list, never null.
            final ArrayList<MitevikEvent> _result = new ArrayList<MitevikEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MitevikEvent _item;
                final long _tmpEventId;
                _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                final String _tmpHash;
                if (_cursor.isNull(_cursorIndexOfHash)) {
                    _tmpHash = null;
                } else {
                    _tmpHash = _cursor.getString(_cursorIndexOfHash);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpIsSync;
                _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
                // The constructor order is type, isSync, eventId, hash, which differs from the
                // column order.
                _item = new MitevikEvent(_tmpType,_tmpIsSync,_tmpEventId,_tmpHash);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and statement are released here, also when reading a row throws.
            _cursor.close();
            _statement.g();
        }
    }

    @Override
    public final long insert(final MitevikEvent event) {
        this.__db.b();
        this.__db.c();
        try {
            final long _result = this.__insertAdapterOfMitevikEvent.f(event);
            this.__db.m();
            return _result;
        } finally {
            this.__db.j();
        }
    }
}
