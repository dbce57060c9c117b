package l1;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Room's CursorUtil under its obfuscated name. */
public final class b_2 {
    private b_2() {
    }

    public static int a(Cursor cursor, String column) {
        return CursorUtil.getColumnIndexOrThrow(cursor, column);
    }
}
