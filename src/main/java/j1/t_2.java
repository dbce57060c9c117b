package j1;

import android.database.Cursor;

import androidx.room.RoomDatabase;

/** RoomDatabase under its obfuscated name, as the DAO implementations call it. */
public final class t_2 {
    public final RoomDatabase database;

    public t_2(RoomDatabase database) {
        this.database = database;
    }

    public void b() {
        database.assertNotSuspendingTransaction();
    }

    public void c() {
        database.beginTransaction();
    }

    public void m() {
        database.setTransactionSuccessful();
    }

    public void j() {
        database.endTransaction();
    }

    public Cursor l(v_2 query) {
        return database.query(query.query);
    }
}
