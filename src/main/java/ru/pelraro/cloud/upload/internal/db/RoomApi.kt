/*
 * Declares the Room database over file records and done items, plus the migration from schema 1 to
 * 2. The migration rebuilds done_items in a temporary table that adds uri and isImage columns. It
 * reads the media ids from done_items, looks up their uris in files, and sorts those uris into
 * MediaStore image or video collections. It copies the old rows with an empty uri and isImage 0,
 * then patches each row that has a matching file. Finally it swaps the temporary table in and
 * indexes it.
 */
package ru.pelraro.cloud.upload.internal.db

import android.provider.MediaStore
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.pelraro.cloud.upload.internal.db.dao.FileDao
import ru.pelraro.cloud.upload.internal.db.dao.ItemDao

@Database(
    entities = [
        FileRecord::class,
        DoneItem::class
    ],
    version = 2,
    exportSchema = false
)
abstract class RoomApi() : RoomDatabase() {
    abstract val fileDao: FileDao
    abstract val itemDao: ItemDao

    companion object {
        /**
         * Wraps migrate so it runs when a version-1 database is opened as version 2.
         */
        val MIGRATION_1_2 = Migration(1, 2) { database ->
            migrate(database)
        }

        /**
         * Переносит done_items в новую таблицу, где у каждой записи есть uri из files и признак изображения.
         */
        private fun migrate(database: SupportSQLiteDatabase) {
            // The composite primary key (userId, mediaId) allows the same mediaId to appear once
            // for each user.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `done_items_temp` (`mediaId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `loaded` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `uri` TEXT NOT NULL, `isImage` INTEGER NOT NULL, `deleteTime` TEXT, PRIMARY KEY(`userId`, `mediaId`))"
            )

            // A row is skipped only if the mediaId column is missing from the old table.
            val mediaIdss = mutableListOf<Long>()
            database.query("SELECT * FROM done_items").use { queryCursor ->
                while (queryCursor.moveToNext()) {
                    val columnIndex = queryCursor.getColumnIndex("mediaId")
                    if (columnIndex != -1) {
                        val mediaId = queryCursor.getLong(columnIndex)
                        mediaIdss.add(mediaId)
                    }
                }
            }

            val mediaIds = mutableListOf<Pair<String, Long>>()

            // Ids are numbers joined straight into the IN list in groups of 500, so 1200 ids give
            // three queries with 500, 500 and 200 entries.
            mediaIdss.chunked(500).forEach { idsForCheck ->
                database.query("SELECT * FROM files WHERE mediaId in (${idsForCheck.joinToString()})")
                    .use { queryCursor ->
                        while (queryCursor.moveToNext()) {
                            val uriIndex = queryCursor.getColumnIndex("uri")
                            val idIndex = queryCursor.getColumnIndex("mediaId")
                            if (uriIndex != -1 && idIndex != -1) {
                                val uri = queryCursor.getString(uriIndex)
                                val mediaId = queryCursor.getLong(idIndex)
                                mediaIds.add(uri to mediaId)
                            }
                        }
                    }
            }

            // A uri that starts with neither the external video prefix nor the external image
            // prefix throws, which aborts the whole migration.
            val grouped = mediaIds.groupBy {
                when {
                    it.first.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    it.first.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    else -> throw IllegalStateException("unknown uri type")
                }
            }

            // This copies every old row, including rows with no files entry. Those rows keep the
            // empty uri and isImage 0.
            database.execSQL(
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

            // Each pair issues its own UPDATE. It matches on mediaId alone, so it sets the uri on
            // that media's rows for every user.
            grouped[MediaStore.Images.Media.EXTERNAL_CONTENT_URI]?.chunked(500)?.forEach {
                it.forEach { (uri, id) ->
                    database.execSQL(
                        """
                            UPDATE done_items_temp
                            SET uri = ?, isImage = 1
                            WHERE mediaId = ?                                 
                        """.trimIndent(),
                        arrayOf<Any?>(uri, id)
                    )
                }
            }

            grouped[MediaStore.Video.Media.EXTERNAL_CONTENT_URI]?.chunked(500)?.forEach {
                it.forEach { (uri, id) ->
                    database.execSQL(
                        """
                            UPDATE done_items_temp
                            SET uri = ?, isImage = 0
                            WHERE mediaId = ?                                 
                        """.trimIndent(),
                        arrayOf<Any?>(uri, id)
                    )
                }
            }

            // The old table is dropped only after all rows are copied. The rename then makes the
            // new table take the name done_items.
            database.execSQL("DROP TABLE done_items")
            database.execSQL("ALTER TABLE done_items_temp RENAME TO done_items")
            // Recreates the (mediaId, userId) index on the renamed table.
            database.execSQL("CREATE INDEX index_done_items_mediaId_userId ON done_items (mediaId, userId)")
        }
    }
}
