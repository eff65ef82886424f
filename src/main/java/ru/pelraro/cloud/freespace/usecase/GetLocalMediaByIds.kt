/*
 * Loads local MediaStore images or videos by row id, optionally older than a modification time.
 * Ids are queried in chunks, and files missing on disk are reported to analytics instead of being
 * returned.
 */
package ru.pelraro.cloud.freespace.usecase

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import java.io.File
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.utils.RemoteConfig2
import app.ui.animation.MediaCursorWrapper
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo

class GetLocalMediaByIds(private val context: Context) {

    // Queries the ids in chunks of 500 and returns the found files sorted
    fun loadMediaInChunks(context: Context, ids: IntArray, lessTime: Long, isVideo: Boolean): List<MediaObjectInfo> {
        // Each query's IN list holds at most 500 ids. For example, 1200 ids become three queries
        // of 500, 500 and 200, whose results are joined.
        val list = ids.asIterable()
            .chunked(500)
            .map { queryChunk(context, it, lessTime, isVideo) }
            .flatten()
            .toMutableList()
        // The order comes from MediaObjectInfo's own comparison, not from the query.
        list.sort()
        return list
    }

    companion object

    fun getMedia(ids: IntArray, isVideo: Boolean): List<MediaObjectInfo> {
        // A lessTime of -1 adds no date condition, so only the ids filter the query.
        return loadMediaInChunks(context, ids, -1, isVideo)
    }

    private fun queryChunk(
        context: Context,
        chunk: List<Int>,
        lessTime: Long,
        isVideo: Boolean
    ): List<MediaObjectInfo> {
        if (chunk.isEmpty()) return emptyList()

        val selection = buildSelection(chunk, lessTime)
        // From Android Q onward the external-volume URI is built explicitly. Older versions use
        // the fixed EXTERNAL_CONTENT_URI.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (isVideo) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            }
        } else {
            if (isVideo) {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        }

        // A null cursor yields an empty list. The use block closes the cursor after reading.
        return context.contentResolver.query(uri, null, selection, null, null)?.use { cursor ->
            val localList = mutableListOf<MediaObjectInfo>()
            val failures = mutableListOf<MediaObjectInfo>()
            readCursor(cursor, isVideo, localList, failures)
            sendAnalyticsFileNotFound(failures)
            localList
        } ?: emptyList()
    }

    /**
     * With ids [3,7] and lessTime 1000, this gives " _id in (3,7) and date_modified<1000". The "
     * and " is added only when an id clause exists.
     */
    private fun buildSelection(chunk: List<Int>, lessTime: Long): String {
        var selection = if (chunk.isEmpty()) "" else chunk.joinToString(
            separator = ",",
            prefix = " _id in (",
            postfix = ")"
        )
        if (lessTime != -1L) {
            selection += (if (selection.isNotEmpty()) " and " else "") + MediaStore.MediaColumns.DATE_MODIFIED + "<" + lessTime
        }
        return selection
    }

    // Media whose path is missing, empty or not on disk goes to failures
    private fun readCursor(
        cursor: Cursor,
        isVideo: Boolean,
        localList: MutableList<MediaObjectInfo>,
        failures: MutableList<MediaObjectInfo>
    ) {
        // An empty result leaves both lists untouched.
        if (!cursor.moveToFirst()) return
        val mediaCursor = MediaCursorWrapper(cursor)
        var media: MediaObjectInfo?
        do {
            media = mediaCursor.toMediaObjectInfo(isVideo)
            // Rows the wrapper cannot convert come back null and are skipped, counted neither as
            // found nor as failures.
            media?.let {
                val filePath = it.fullLocalFileName?.takeIf { path -> path.isNotEmpty() }
                if (filePath != null && File(filePath).exists()) {
                    localList.add(it)
                } else {
                    failures.add(it)
                }
            }
        } while (mediaCursor.moveToNextRow())
    }

    private fun sendAnalyticsFileNotFound(failures: List<MediaObjectInfo>) {
        // The report goes out only when the remote flag is on and at least one file was missing.
        if (RemoteConfig2.getBoolean("send_clear_space_not_found_file") && failures.isNotEmpty()) {
            val fullDescription = failures.joinToString(
                separator = "\n",
                prefix = "Count files: ${failures.size}\n\nNot Found files: \n\n"
            ) { "Name: ${it.fullLocalFileName} Time: ${it.time} Size: ${it.size / 1024} Kb" }
            // The description lists each missing file's path, time and size in kilobytes, under a
            // count header.
            Analytics.sendEvent(
                "send_clear_space_not_found_file",
                "Remove error count: ${failures.size}",
                fullDescription
            )
        }
    }
}
