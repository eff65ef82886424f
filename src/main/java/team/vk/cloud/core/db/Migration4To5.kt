/*
 * Rebuilds done_items for the step from version 4 to 5 with primary key (userId, mediaId), copying
 * all five columns across before swapping the new table in by rename.
 */
package team.vk.cloud.core.db

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class Migration4To5 : Migration(4, 5) {
    private val callback: AutoMigrationSpec = CloudSdkDb.Companion.DelegatingCallbackFirst()

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_done_items` (`mediaId` INTEGER NOT NULL, `loaded` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `deleteTime` TEXT, PRIMARY KEY(`userId`, `mediaId`))")
        // If the old table holds two rows with the same userId and mediaId, this INSERT hits the
        // new primary key and fails, aborting the step.
        connection.execSQL("INSERT INTO `_new_done_items` (`mediaId`,`loaded`,`userId`,`uri`,`deleteTime`) SELECT `mediaId`,`loaded`,`userId`,`uri`,`deleteTime` FROM `done_items`")
        connection.execSQL("DROP TABLE `done_items`")
        connection.execSQL("ALTER TABLE `_new_done_items` RENAME TO `done_items`")
        // Dropping the old table removes its indexes, so the index is created again on the renamed
        // table under the name the validator expects.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_done_items_mediaId_userId` ON `done_items` (`mediaId`, `userId`)")
        // Called last so the callback sees the finished done_items table with its index.
        callback.onPostMigrate(connection)
    }
}
