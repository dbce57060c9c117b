package j1;

import androidx.room.RoomSQLiteQuery;

/** Room's RoomSQLiteQuery under its obfuscated name: b() takes one, A() binds, g() gives it back. */
public final class v_2 {
    public final RoomSQLiteQuery query;

    private v_2(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static v_2 b(int argumentCount, String sql) {
        return new v_2(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    public void A(int index, long value) {
        query.bindLong(index, value);
    }

    public void g() {
        query.release();
    }
}
