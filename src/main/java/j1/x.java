package j1;

import androidx.room.SharedSQLiteStatement;

import n1.f_2;

/** Room's SharedSQLiteStatement under its obfuscated name: b() is the SQL, a() takes it, c() gives it back. */
public abstract class x extends SharedSQLiteStatement {
    public x(t_2 database) {
        super(database.database);
    }

    public abstract String b();

    @Override
    protected String createQuery() {
        return b();
    }

    public f_2 a() {
        return new f_2(acquire());
    }

    public void c(f_2 statement) {
        release(statement.statement);
    }
}
