/*
 * Walks the rows of a gallery selection cursor from CloudSdk and deletes each item while reporting
 * progress to the listener. For each row it builds the full path and deletes it on the server
 * through the remote data source. It then removes the SDK entry and any cached copy on disk.
 * Cancellation is checked between steps, and other failures end up in the returned Result.
 */
package ru.pelraro.cloud.feature.filegrid.data

import android.content.Context
import java.io.File
import java.util.Date
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.Selection
import ru.pelraro.cloud.mediafile.model.RemoveFileProgress
import ru.pelraro.cloud.mediafile.model.RemoveProgressListener
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.ColumnIndexCache
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.getDirsProvider

class FileOperationsRepositoryImpl(
    private val context: Context,
    private val remoteDataSource: FileOperationsRemoteDataSource,
) : FileOperationsRepository {

    /**
     * Removes the SDK's record for the path, then any copy under the external cache directory;
     * when no cached file exists, that step is skipped.
     */
    private fun deleteLocalFile(
        cloudSdk: CloudSdk,
        filePath: String,
        id: Long
    ) {
        cloudSdk.delete(filePath, Selection.idAsHexString(id))

        val dir = getDirsProvider(context).externalCacheDir
        val file = File(dir, filePath)
        if (file.exists()) {
            file.delete()
        }
    }

    override suspend fun removeFiles(selectionId: Long, callback: RemoveProgressListener) = runCatching {
        val cloudSdk = CloudSdk.getInstance()

        // The finally block closes this cursor on every exit, including cancellation and a failed
        // deletion.
        val cursor = cloudSdk.getGallerySelectedItems(selectionId)
        try {
        cursor.moveToFirst()
        val count = cursor.count

        val columnIndexCache = ColumnIndexCache()

        repeat(count) { index ->
            currentCoroutineContext().ensureActive()

            val name = cursor.getString(columnIndexCache.getColumnIndex(cursor, "name"))
            val sha1 = cursor.getBlob(columnIndexCache.getColumnIndex(cursor, "sha1"))
            val attributes = cursor.getInt(columnIndexCache.getColumnIndex(cursor, "attributes"))
            val mime = cursor.getInt(columnIndexCache.getColumnIndex(cursor, "mime_type"))
            // Date takes milliseconds, so the column value is scaled by 1000: 5 becomes 5000.
            val modTime = cursor.getLong(columnIndexCache.getColumnIndex(cursor, "modified_time")) * 1000
            val size = cursor.getLong(columnIndexCache.getColumnIndex(cursor, "size"))
            val path = cursor.getString(columnIndexCache.getColumnIndex(cursor, "fullpath"))

            currentCoroutineContext().ensureActive()

            // Progress is reported before the deletion, so processed counts finished items: with 3
            // rows the listener sees 0, 1 and 2 of 3.
            callback.onProgress(
                RemoveFileProgress(
                    name = name,
                    size = size,
                    processed = index,
                    total = count
                )
            )

            val file = CloudFile(
                attributes,
                name,
                Date(modTime),
                null,
                UInteger64(size),
                sha1,
                mime
            )

            val fullPath = CloudFileSystemObject.joinPath(
                path,
                file.name
            )

            // The server is deleted first and local data second. If the remote call throws, the
            // loop stops and this item's local entry stays, while earlier items remain deleted.
            remoteDataSource.deleteFile(fullPath)
            deleteLocalFile(cloudSdk, fullPath, selectionId)

            currentCoroutineContext().ensureActive()

            cursor.moveToNext()
        }
        } finally {
            cursor.close()
        }
    }.onFailure {
        // A cancelled coroutine rethrows its cancellation instead of returning a failure
        currentCoroutineContext().ensureActive()
    }
}
