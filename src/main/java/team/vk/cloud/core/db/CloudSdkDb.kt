/*
 * Declares the Room database that exposes the file and user DAOs, and holds hand-written
 * migrations for versions 1→2, 5→6 and 6→7 plus two auto-migration specs. The 1→2 step rebuilds
 * done_items with uri and isImage columns filled from files, sorting each uri by the MediaStore
 * collection it starts with. The 5→6 step removes sessions whose file is gone. The 6→7 step
 * deduplicates files through a temporary canonical-id table, moves sessions onto the kept rows,
 * adds a unique index and stores counts and timing in a stats table.
 */
package team.vk.cloud.core.db

import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.db.dao.UserDao

abstract class CloudSdkDb : RoomDatabase() {

    abstract val fileDao: FileDao

    abstract val sessionDao: UserDao

    companion object {

        /**
         * Room runs each lambda on the open database when upgrading from the first version to
         * exactly the second.
         */
        val migration1To2: Migration = Migration(1, 2) { database -> migrate1To2(database) }

        val migration5To6: Migration = Migration(5, 6) { database -> migrate5To6(database) }

        val migration6To7: Migration = Migration(6, 7) { database -> migrate6To7(database) }

        private fun migrate1To2(db: SupportSQLiteDatabase) {
            // The new table is keyed by (userId, mediaId) and is built beside the old one so rows
            // can be copied before done_items is dropped.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `done_items_temp` (`mediaId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `loaded` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `isImage` INTEGER NOT NULL, `deleteTime` TEXT, PRIMARY KEY(`userId`, `mediaId`))"
            )

            val mediaIds = mutableListOf<Long>()
            // Gathers every mediaId in done_items; the -1 check skips reading when the column is
            // absent.
            db.query("SELECT * FROM done_items").use { cursor ->
                while (cursor.moveToNext()) {
                    val columnIndex = cursor.getColumnIndex("mediaId")
                    if (columnIndex != -1) {
                        mediaIds += cursor.getLong(columnIndex)
                    }
                }
            }

            val filesAndMediaIds = mutableListOf<Pair<String, Long>>()
            // Batches of 500 bound each IN list, so 1,200 ids run three queries of 500, 500 and
            // 200; an empty list runs none.
            mediaIds.chunked(500).forEach { mediaIdsSlice ->
                db.query(
                    "SELECT * FROM files WHERE mediaId in (${mediaIdsSlice.joinToString()})"
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        val uriColumnIndex = cursor.getColumnIndex("uri")
                        val mediaIdColumnIndex = cursor.getColumnIndex("mediaId")
                        if (uriColumnIndex != -1 && mediaIdColumnIndex != -1) {
                            val uriString = cursor.getString(uriColumnIndex)
                            val mediaId = cursor.getLong(mediaIdColumnIndex)
                            filesAndMediaIds += Pair(uriString, mediaId)
                        }
                    }
                }
            }

            // Groups files by the MediaStore collection their uri belongs to (null for neither).
            val filesAndMediaIdsMapByType =
                mutableMapOf<Uri?, MutableList<Pair<String, Long>>?>()
            // The video prefix is tested first; a uri matching neither collection goes under the
            // null key, which the updates below never read.
            filesAndMediaIds.forEach { (uriStringStart, mediaId) ->
                val key =
                    if (uriStringStart.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if (uriStringStart.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else {
                        null
                    }
                filesAndMediaIdsMapByType
                    .getOrPut(key) { mutableListOf() }
                    ?.add(Pair(uriStringStart, mediaId))
            }

            // Copies every old row with an empty uri, isImage 0 and NULL deleteTime; the updates
            // that follow overwrite uri and isImage where a file matched the mediaId.
            db.execSQL(
                "INSERT INTO done_items_temp \n" +
                    "(loaded,\n" +
                    "fileName,\n" +
                    "mediaId,\n" +
                    "userId,\n" +
                    "uri,\n" +
                    "isImage,\n" +
                    "deleteTime)\n" +
                    "SELECT\n" +
                    "loaded,\n" +
                    "fileName,\n" +
                    "mediaId,\n" +
                    "userId,\n" +
                    "\"\",\n" +
                    "0,\n" +
                    "NULL\n" +
                    "FROM done_items"
            )

            // Image uris set isImage = 1. Each pair is still its own UPDATE, matched on mediaId
            // alone, so it touches that mediaId's rows for every userId.
            filesAndMediaIdsMapByType[MediaStore.Images.Media.EXTERNAL_CONTENT_URI]
                ?.chunked(500)
                ?.forEach { filesAndMediaIdsSlice ->
                    filesAndMediaIdsSlice.forEach {
                        val uriString = it.first
                        val mediaId = it.second
                        db.execSQL(
                            """
                            UPDATE done_items_temp
                            SET uri = ?, isImage = 1
                            WHERE mediaId = ?
                            """.trimIndent(),
                            arrayOf<Any?>(uriString, mediaId)
                        )
                    }
                }

            // Runs after the image pass, so a mediaId that has both kinds of uri ends with the
            // video values.
            filesAndMediaIdsMapByType[MediaStore.Video.Media.EXTERNAL_CONTENT_URI]
                ?.chunked(500)
                ?.forEach { filesAndMediaIdsSlice ->
                    filesAndMediaIdsSlice.forEach {
                        val uriString = it.first
                        val mediaId = it.second
                        db.execSQL(
                            """
                            UPDATE done_items_temp
                            SET uri = ?, isImage = 0
                            WHERE mediaId = ?
                            """.trimIndent(),
                            arrayOf<Any?>(uriString, mediaId)
                        )
                    }
                }

            // Drop-then-rename puts the new table under the old name; the index is created
            // afterwards so it belongs to the final table.
            db.execSQL("DROP TABLE done_items")
            db.execSQL("ALTER TABLE done_items_temp RENAME TO done_items")

            db.execSQL("CREATE INDEX index_done_items_mediaId_userId ON done_items (mediaId, userId)")
        }

        private fun migrate5To6(db: SupportSQLiteDatabase) {
            // For example, a session with fileId 42 is deleted when files has no row with id 42.
            db.execSQL("DELETE FROM sessions WHERE fileId NOT IN (SELECT id FROM files)")
        }

        // Keeps one file row per (mediaId, sha1, size), moves sessions onto it and records the cleanup stats.
        private fun migrate6To7(db: SupportSQLiteDatabase) {
            // elapsedRealtime is monotonic, so the stored duration is not affected by wall-clock
            // changes.
            val startTime = SystemClock.elapsedRealtime()
            // MIN(id) keeps the lowest id per group: ids 3, 7 and 9 sharing mediaId, sha1 and size
            // give canonId 3. GROUP BY puts all NULL mediaIds in a single group.
            val canonicalIdsQuery =
                "SELECT MIN(id) AS canonId, mediaId, sha1, size FROM files GROUP BY mediaId, sha1, size"

            // Clears any leftover table so CREATE TEMP TABLE AS cannot fail because the name
            // already exists.
            db.execSQL("DROP TABLE IF EXISTS dedup_canon")
            db.execSQL("CREATE TEMP TABLE dedup_canon AS $canonicalIdsQuery")
            db.execSQL("CREATE INDEX index_dedup_canon_sha1_size ON dedup_canon (sha1, size)")
            // Points each session on a non-canonical file at the canonical id with the same sha1,
            // size and mediaId, matching two NULL mediaIds explicitly because = never matches
            // NULL. OR IGNORE skips any row whose update breaks a constraint, leaving it on its
            // old file.
            db.execSQL(
                """
                UPDATE OR IGNORE sessions SET fileId = (
                    SELECT c.canonId FROM dedup_canon c, files f1
                    WHERE f1.id = sessions.fileId
                      AND c.sha1 = f1.sha1
                      AND c.size = f1.size
                      AND (c.mediaId = f1.mediaId OR (c.mediaId IS NULL AND f1.mediaId IS NULL))
                )
                WHERE fileId NOT IN (SELECT canonId FROM dedup_canon)
                """.trimIndent()
            )
            // Deletes the sessions the update skipped; the count must be read at once, since
            // changes() reports only the latest statement.
            db.execSQL("DELETE FROM sessions WHERE fileId NOT IN (SELECT canonId FROM dedup_canon)")
            val sessionsRemoved = getChangesCount(db)
            // Removes the duplicate file rows once no session should still reference them.
            db.execSQL("DELETE FROM files WHERE id NOT IN (SELECT canonId FROM dedup_canon)")
            val filesRemoved = getChangesCount(db)
            db.execSQL("DROP TABLE dedup_canon")

            // Dropping first means the unique version replaces any same-named index; creation
            // succeeds because duplicates were removed above.
            db.execSQL("DROP INDEX IF EXISTS index_files_mediaId_sha1_size")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_files_mediaId_sha1_size ON files (mediaId, sha1, size)")

            // Each run of this migration appends one row.
            db.execSQL("CREATE TABLE IF NOT EXISTS dedup_migration_stats (filesRemoved INTEGER NOT NULL, sessionsRemoved INTEGER NOT NULL, durationMs INTEGER NOT NULL)")
            val elapsedTime = SystemClock.elapsedRealtime() - startTime
            db.execSQL("INSERT INTO dedup_migration_stats (filesRemoved, sessionsRemoved, durationMs) VALUES ($filesRemoved, $sessionsRemoved, $elapsedTime)")
        }

        /**
         * changes() gives the rows altered by the most recent INSERT, UPDATE or DELETE on this
         * connection; 0 is returned if no row comes back.
         */
        private fun getChangesCount(db: SupportSQLiteDatabase): Long {
            db.query("SELECT changes()").use { cursor ->
                return if (cursor.moveToFirst()) cursor.getLong(0) else 0L
            }
        }

        /**
         * Both overrides only call the AutoMigrationSpec default, covering the SQLiteConnection
         * and SupportSQLiteDatabase callbacks.
         */
        internal class DelegatingCallbackFirst : AutoMigrationSpec {

            override fun onPostMigrate(connection: SQLiteConnection) {
                super.onPostMigrate(connection)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
                super.onPostMigrate(db)
            }
        }

        /**
         * Same as the first spec: each override only calls the default.
         */
        internal class DelegatingCallbackSecond : AutoMigrationSpec {

            override fun onPostMigrate(connection: SQLiteConnection) {
                super.onPostMigrate(connection)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
                super.onPostMigrate(db)
            }
        }
    }

}
