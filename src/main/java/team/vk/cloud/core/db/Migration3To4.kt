/*
 * Adds bucketId to prepared_items and files for the step from version 3 to 4.
 */
package team.vk.cloud.core.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration3To4 : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        // Existing rows receive 0, the same default that createAllTables declares and the
        // validator expects.
        connection.execSQL("ALTER TABLE `prepared_items` ADD COLUMN `bucketId` INTEGER DEFAULT 0")
        connection.execSQL("ALTER TABLE `files` ADD COLUMN `bucketId` INTEGER DEFAULT 0")
    }
}
