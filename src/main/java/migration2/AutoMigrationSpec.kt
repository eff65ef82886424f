package migration2

import androidx.sqlite.driver.a_2
import sqlitedriver.SQLiteConnection
import sqlitesupport.SqliteDatabase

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
        if (connection is a_2) {
            migrate(connection.m())
        }
    }

    /**
     * The callback invoked with the [SqliteDatabase] of the migration.
     *
     * @param db the [SqliteDatabase] of the migration.
     */
    fun migrate(db: SqliteDatabase) {}
}
