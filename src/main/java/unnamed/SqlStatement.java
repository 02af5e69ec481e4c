/*
 * Declares the statement calls: bind by index, clear the bindings, run for no result, an insert
 * result or one long, then close.
 */
package unnamed;

/**
 * A compiled SQL statement of the encrypted database, as the DAO layer uses it: bind, run, close.
 * getStatement gives the database's own statement object.
 */
public interface SqlStatement {
    Object getStatement();

    void bindLong(int index, long value);

    void bindString(int index, String value);

    void clearBindings();

    void close();

    void execute();

    long executeInsert();

    long simpleQueryForLong();
}
