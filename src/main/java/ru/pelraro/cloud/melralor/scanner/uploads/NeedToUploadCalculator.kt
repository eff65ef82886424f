/*
 * Totals the byte size of local images and videos whose media ids are not in the uploaded tables.
 * Uploaded ids are read synchronously from two tables of the file tree database, then the DAO's
 * image and video rows are filtered against them and their sizes summed.
 */
package ru.pelraro.cloud.melralor.scanner.uploads

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import io.reactivex.Single

import ru.pelraro.cloud.melralor.scanner.FileType
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase

class NeedToUploadCalculator(
    private val mediaDescriptionDao: MediaDescriptionDao,
    private val context: Context
) {
    /**
     * Opened once at construction and reused by every query.
     */
    private val database: SQLiteDatabase = CloudFilesTreeDatabase.getInstance(context).readableDatabase
    private val uploadedColumns = arrayOf("_id", "mediaid")

    private fun getUploadedImagesIds(): List<Long> {
        // The sequence ends when the cursor runs out, and use closes the cursor afterwards.
        val cursor = database.query("loadedmeditable", uploadedColumns, null, null, null, null, "mediaid")
        return cursor.use {
            generateSequence {
                if (cursor.moveToNext()) cursor.getLong(cursor.getColumnIndex("mediaid")) else null
            }.toList()
        }
    }

    private fun getUploadedVideoIds(): List<Long> {
        val cursor = database.query("loadedvideotable", uploadedColumns, null, null, null, null, "mediaid")
        return cursor.use {
            generateSequence {
                if (cursor.moveToNext()) cursor.getLong(cursor.getColumnIndex("mediaid")) else null
            }.toList()
        }
    }

    // Total size of the images and videos that are not uploaded yet
    fun calculate(): Single<Long> {
        // Read eagerly when calculate is called, not on subscription, and each contains check
        // scans the whole list.
        val uploadedImages = getUploadedImagesIds()
        val uploadedVideo = getUploadedVideoIds()
        // reduceWith starts at 0, so with no pending media the result is 0.
        return mediaDescriptionDao.queryByType(FileType.IMAGE, -1L)
            .toObservable()
            .flatMapIterable { it }
            .filter { !uploadedImages.contains(it.mediaId) }
            .mergeWith(
                mediaDescriptionDao.queryByType(FileType.VIDEO, -1L)
                    .toObservable()
                    .flatMapIterable { it }
                    .filter { !uploadedVideo.contains(it.mediaId) }
            )
            .reduceWith({ 0L }) { acc: Long, right -> acc + right.size }
    }
}
