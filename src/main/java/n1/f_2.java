package n1;

import androidx.sqlite.db.SupportSQLiteStatement;

/** SupportSQLiteStatement under its obfuscated name, as the DAO implementations call it. */
public final class f_2 {
    public final SupportSQLiteStatement statement;

    public f_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void A(int index, long value) {
        statement.bindLong(index, value);
    }

    public void N(int index) {
        statement.bindNull(index);
    }

    public void o(int index, String value) {
        statement.bindString(index, value);
    }

    public int q() {
        return statement.executeUpdateDelete();
    }
}
