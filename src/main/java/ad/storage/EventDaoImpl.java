/*
 * Backs the event store with Room on the mitevik_event table. An insertion adapter writes rows, a
 * shared statement deletes by id, and a pooled query reads unsynced rows back into events.
 * insertEvent builds the event in the abstract parent and routes it through insert, so its outer
 * transaction wraps the nested one that insert opens. Each write runs between beginTransaction and
 * endTransaction, and each acquired statement, query or cursor is released or closed in a finally
 * block. New events carry is_sync 0, the value getUnsyncedEvents searches for.
 */
package ad.storage;

import android.database.Cursor;

import mitevik.model.MitevikEvent;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventDaoImpl extends EventDao {
    /**
     * Database that supplies the transactions, queries and compiled statements used by every
     * method below.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertAdapterOfMitevikEvent;

    public final SharedSQLiteStatement __preparedStmtOfDeleteEvent;

    public EventDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // The id goes through nullif(?, 0), so an event whose eventId is 0 is written with a NULL
        // id. OR IGNORE skips a row that breaks a table constraint instead of throwing.
        this.__insertAdapterOfMitevikEvent = new EntityInsertionAdapter<MitevikEvent>(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR IGNORE INTO `mitevik_event` (`id`,`hash`,`type`,`is_sync`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement,
                    final MitevikEvent value) {
                statement.bindLong(1, value.eventId);
                // A null hash takes its own bind call at index 2; bindString is only given non-null text.
                if (value.hash == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.hash);
                }
                statement.bindLong(3, value.type);
                statement.bindLong(4, value.isSync);
            }
        };
        new AtomicBoolean(false);
        // One compiled DELETE is kept here and reused by each deleteEvent call through acquire and
        // release.
        this.__preparedStmtOfDeleteEvent = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                final String _query = "DELETE FROM mitevik_event WHERE id == ?";
                return _query;
            }
        };
    }

    @Override
    public final long insertEvent(final int type, final String hash) {
        // super.insertEvent runs between beginTransaction() and endTransaction(). setTransactionSuccessful() is reached only when insert returns
        // normally. endTransaction() runs in every case.
        this.__db.beginTransaction();
        try {
            final long _result = super.insertEvent(type, hash);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void deleteEvent(final long id) {
        this.__db.assertNotSuspendingTransaction();
        // The statement taken from acquire() is handed back through release(_stmt) in finally, even when executeUpdateDelete()
        // throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteEvent.acquire();
        int _argIndex = 1;
        // Deleting an id that has no row changes nothing and raises no error.
        _stmt.bindLong(_argIndex, id);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteEvent.release(_stmt);
        }
    }

    @Override
    public final ArrayList<MitevikEvent> getUnsyncedEvents() {
        // Returns at most ten rows with the lowest ids among those matching the bound is_sync.
        // With 0 bound below and 25 unsynced rows stored, only the first 10 come back, in
        // ascending id order.
        final String _sql = "SELECT * FROM mitevik_event WHERE is_sync == ? ORDER BY id ASC LIMIT 10";
        // The 1 is the number of ? placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = this.__db.query(_statement);
        try {
            // Columns are found by name, and a missing column throws before any row is read.
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
            // The list is sized from the row count. An empty result gives an empty list, never
            // null.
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
                // Arguments go in the order type, isSync, eventId, hash, the same order the
                // parent's insertEvent fills with type, 0, 0L, hash.
                _item = new MitevikEvent(_tmpType,_tmpIsSync,_tmpEventId,_tmpHash);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is handed back, on both normal and
            // exceptional exit.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final long insert(final MitevikEvent event) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // When insertEvent calls this, the transaction is nested in the caller's, and the
            // commit only takes place at the caller's endTransaction.
            final long _result = this.__insertAdapterOfMitevikEvent.insertAndReturnId(event);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }
}
