package ru.pelraro.cloud.freespace.usecase

import android.content.Context
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.freespace.model.MediaObjectContainer
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase

/**
 * Finds the local photos and videos that auto upload has put in the cloud (rows of the loaded
 * media tables with fileInCloud = 1) and that were modified before the given time (millis).
 */
class GetLocalLoadedMediaByTimeUseCase {

    operator fun invoke(context: Context, lessTime: Long): MediaObjectContainer {
        val getMedia = GetLocalMediaByIds(context)
        // MediaStore keeps date_modified in seconds.
        val lessSeconds = TimeUnit.MILLISECONDS.toSeconds(lessTime)
        val images = getMedia.loadMediaInChunks(context, loadedIds(context, "loadedmeditable"), lessSeconds, false)
        val videos = getMedia.loadMediaInChunks(context, loadedIds(context, "loadedvideotable"), lessSeconds, true)
        return MediaObjectContainer(images, videos)
    }

    private fun loadedIds(context: Context, table: String): IntArray {
        val db = CloudFilesTreeDatabase.getInstance(context).readableDatabase
        return db.query(table, arrayOf("mediaid"), "fileInCloud= ?", arrayOf("1"), null, null, null).use { cursor ->
            val ids = ArrayList<Int>(cursor.count)
            while (cursor.moveToNext()) ids.add(cursor.getInt(0))
            ids.toIntArray()
        }
    }
}
