package migration2

import androidx.sqlite.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase

/**
 * A migration between [startVersion] and [endVersion] of a database schema.
 *
 * Subclasses override one of the [migrate] functions; both default implementations throw
 * [NotImplementedError].
 */
abstract class AutoMigration(
    /** The start version of the schema configured in this migration. */
    @JvmField
    val startVersion: Int,
    /** The end version of the schema configured in this migration. */
    @JvmField
    val endVersion: Int
) {
    /**
     * Executes a migration on a database backed by a [SQLiteConnection]. A connection that wraps
     * a [SqliteDatabase] is forwarded to the [SqliteDatabase] variant.
     *
     * @param connection An open connection to the database.
     */
    open fun migrate(connection: SQLiteConnection) {
        // A plain driver connection has nothing to forward to. A subclass that overrides only the
        // SqliteDatabase variant fails here, and the message names the function to override.
        if (connection !is SupportSQLiteConnection) {
            throw NotImplementedError(
                "Migration functionality with a provided SQLiteDriver requires overriding the " +
                    "migrate(SQLiteConnection) function."
            )
        }
        // The forwarded call throws too unless overridden, so a subclass must override at least
        // one variant.
        migrate(connection.db)
    }

    /**
     * Executes a migration on a [SqliteDatabase].
     *
     * @param db An open connection to the database.
     */
    open fun migrate(db: SqliteDatabase) {
        throw NotImplementedError(
            "Migration functionality with a SupportSQLiteDatabase (without a provided " +
                "SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }
}
