/*
 * Lists local media that MediaStore reports and that still exists on disk. The public entry point
 * runs one ContentResolver query per collection, in the order video, images, audio and, from
 * Android Q on, downloads. It appends each collection's results in turn without merging entries
 * that appear in more than one collection. Each query runs synchronously on the caller's thread
 * and uses the given Context's resolver. Rows whose path is null or no longer exists on disk are
 * dropped.
 */
package ru.pelraro.cloud.service.lostfiles.interactor

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.ui.animation.MediaCursorWrapper
import java.io.File

class LocalMediaProvider {

    /**
     * Each collection URI covers the whole external volume: API 29+ uses
     * getContentUri(VOLUME_EXTERNAL), and older devices use the EXTERNAL_CONTENT_URI constants.
     */
    private fun collectMediaItems(context: Context): List<LocalMediaItem> {
        return mutableListOf<LocalMediaItem>().apply {
            // Collect video items
            val videoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
            addAll(queryMediaStore(context, videoUri))

            // Collect image items
            val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            addAll(queryMediaStore(context, imageUri))

            // Collect audio items
            val audioUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            }
            addAll(queryMediaStore(context, audioUri))

            // Collect files items
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val fileUri = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL)
                addAll(queryMediaStore(context, fileUri))
            }
        }
    }

    private fun queryMediaStore(context: Context, uri: Uri): List<LocalMediaItem> {
        val items = mutableListOf<LocalMediaItem>()
        val projection = null
        val selection = ""
        val selectionArgs = null
        val sortOrder = null

        // A null cursor skips the block and yields an empty list, and use closes the cursor even
        // if reading throws.
        context.contentResolver.query(
            uri,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val mediaWrapper = MediaCursorWrapper(cursor)
                // A row is kept only when the wrapper reports valid data and the path it returns
                // exists on disk.
                if (mediaWrapper.hasValidData()) {
                    val fileName = mediaWrapper.getData()
                    val isValid = fileName?.let { File(it).exists() } ?: false
                    if (isValid) {
                        items += LocalMediaItem(
                            id = mediaWrapper.getId(),
                            fullLocalFileName = mediaWrapper.getData(),
                            size = mediaWrapper.getSize(),
                            uri = ContentUris.withAppendedId(uri, mediaWrapper.getId())
                        )
                    }
                }
            }
        }

        return items
    }

    fun getLocalMediaItems(context: Context): List<LocalMediaItem> {
        return collectMediaItems(context)
    }
}
