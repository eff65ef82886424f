package migration2

import androidx.sqlite.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase

/**
 * Additional migration steps. Both callbacks do nothing by default.
 */
interface AutoMigrationSpec {

    /**
     * The callback invoked with the [SQLiteConnection] of the migration. A connection that
     * wraps a [SqliteDatabase] is forwarded to the [SqliteDatabase] variant.
     *
     * @param connection the [SQLiteConnection] of the migration.
     */
    fun migrate(connection: SQLiteConnection) {
        // Other connection types are ignored, so the default stays a no-op instead of throwing as
        // AutoMigration does.
        if (connection is SupportSQLiteConnection) {
            migrate(connection.db)
        }
    }

    /**
     * The callback invoked with the [SqliteDatabase] of the migration.
     *
     * @param db the [SqliteDatabase] of the migration.
     */
    fun migrate(db: SqliteDatabase) {}
}
