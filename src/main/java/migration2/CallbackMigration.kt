/*
 * Wraps a lambda as an AutoMigration that runs on the SupportSQLiteDatabase overload.
 */
package migration2

import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase

internal class CallbackMigration(
    startVersion: Int,
    endVersion: Int,
    private val migrateCallback: (SqliteDatabase) -> Unit
) : AutoMigration(startVersion, endVersion) {
    override fun migrate(db: SqliteDatabase) {
        migrateCallback.invoke(db)
    }
}
