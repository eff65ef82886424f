/*
 * Rebuilds users for the step from version 2 to 3 by creating a new table, copying every row,
 * dropping the old table and renaming the new one, then runs the callback's post-migrate step.
 */
package team.vk.cloud.core.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration2To3 : Migration(2, 3) {
    private val callback: AutoMigrationSpec = CloudSdkDb.Companion.DelegatingCallbackSecond()

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `token` TEXT NOT NULL)",
        )
        // Copying id explicitly keeps existing user ids, and SQLite raises sqlite_sequence to the
        // highest copied id, so new ids continue after them.
        connection.execSQL(
            "INSERT INTO `_new_users` (`id`,`name`,`token`) SELECT `id`,`name`,`token` FROM `users`",
        )
        connection.execSQL("DROP TABLE `users`")
        connection.execSQL("ALTER TABLE `_new_users` RENAME TO `users`")
        callback.onPostMigrate(connection)
    }
}
