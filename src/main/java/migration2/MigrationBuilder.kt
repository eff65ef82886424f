package migration2

import androidx.sqlite.db.SupportSQLiteDatabase as SqliteDatabase

/**
 * Creates a migration implementation based on a migrate callback.
 *
 * @param startVersion The start version of the database associated with this migration.
 * @param endVersion The end version of the database associated with this migration.
 * @param migrate The callback in which the migration should be handled.
 * @return A new migration implementation [AutoMigration].
 */
fun createMigration(
    startVersion: Int,
    endVersion: Int,
    migrate: (SqliteDatabase) -> Unit
): AutoMigration {
    // The callback runs on every migrate call. Neither version is checked, so startVersion may
    // equal or exceed endVersion.
    return CallbackMigration(startVersion, endVersion, migrate)
}
