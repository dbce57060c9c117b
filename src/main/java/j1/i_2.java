package j1;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import n1.f_2;

/** Room's EntityInsertionAdapter under its obfuscated name: b() is the SQL, d() binds a row, f() inserts. */
public abstract class i_2<T> extends EntityInsertionAdapter<T> {
    public i_2(t_2 database) {
        super(database.database);
    }

    public abstract String b();

    public abstract void d(f_2 statement, T entity);

    @Override
    protected String createQuery() {
        return b();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T entity) {
        d(new f_2(statement), entity);
    }

    public long f(T entity) {
        return insertAndReturnId(entity);
    }
}
