/*
 * Adapts an SQLCipher SQLiteStatement to the SqlStatement interface by forwarding each call
 * unchanged to the wrapped statement. getStatement returns the underlying SQLCipher object itself.
 * Bind indexes follow SQLite's 1-based parameter numbering.
 */
package unnamed;

import net.sqlcipher.database.SQLiteStatement;

public class SqlStatementWrapper implements SqlStatement {
    public final SQLiteStatement statement;

    public SqlStatementWrapper(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public Object getStatement() {
        return statement;
    }

    @Override
    public void bindLong(int paramInt, long paramLong) {
        statement.bindLong(paramInt, paramLong);
    }

    @Override
    public void bindString(int paramInt, String paramString) {
        statement.bindString(paramInt, paramString);
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public void close() {
        statement.close();
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }
}
