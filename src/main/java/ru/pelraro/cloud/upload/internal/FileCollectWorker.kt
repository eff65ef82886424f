/*
 * Scans the device's image and video media collections on the IO dispatcher and queues camera
 * files for automatic upload. For each row with a file path, it builds a content URI from the
 * collection URI and the row id. It keeps only rows with a positive size, a lowercased path
 * containing a camera-like folder, and a media id that the database says the current upload user
 * has not uploaded. Each kept row is inserted as a pending AUTO upload. The user id is looked up
 * on each call from the upload user stored in DataStore, and is 0 when no token matches.
 */
package ru.pelraro.cloud.upload.internal

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.QueueType
import ru.pelraro.cloud.upload.internal.db.PendingUpload
import ru.pelraro.cloud.upload.internal.db.RoomApi
import java.util.Locale
import java.util.regex.Pattern

class FileCollectWorker(appContext: Context, params: WorkerParameters)
    : CoroutineWorker(appContext, params) {

    private val roomApi: RoomApi = AppGraph.instance.roomApi
    private val dataStore: DataStore<Preferences> = PreferenceHelper.getUploadDataStore(appContext)

    /**
     * Images are scanned before videos, and the worker returns success whether or not anything was
     * queued.
     */
    override suspend fun doWork(): Result {
        withContext(Dispatchers.IO) {
            collectFiles(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            collectFiles(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        }

        return Result.success()
    }

    private suspend fun collectFiles(mediaUri: Uri) {
        val cur: Cursor = applicationContext.contentResolver.query(
            mediaUri,
            arrayOf(MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE),
            null, null, null
        ) ?: return
        cur.use {
            val colId = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val colData = it.getColumnIndex(MediaStore.MediaColumns.DATA)
            val colSize = it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            while (it.moveToNext()) {
                // A null _ID stays null here, appears as "null" in the URI, and is checked in
                // fileIsNew as -1.
                val id: Long? = if (it.isNull(colId)) null else it.getLong(colId)
                // DATA is looked up with getColumnIndex, which returns -1 when the column is
                // absent; rows without a path are skipped.
                val fsId = if (colData < 0 || it.isNull(colData)) continue else it.getString(colData)
                val path = fsId.lowercase(Locale.getDefault())
                val uri = "$mediaUri/${id}"
                val size = it.getLong(colSize)

                if (size > 0 && matchesCameraPattern(path) && fileIsNew(id)) {
                    val userId = userID()
                    roomApi.getFileDao().addPreparedItem(
                        PendingUpload(uri, userId, QueueType.AUTO, id, size, false)
                    )
                }
            }
        }
    }

    private suspend fun fileIsNew(id: Long?): Boolean {
        val userId = userID()
        return !roomApi.getFileDao().isMediaUploadedByUser(id ?: -1, userId)
    }

    private suspend fun userID(): Long {
        return roomApi.getItemDao().findUserToken(with(PreferenceHelper) { dataStore.getUploadUser() })?.userId ?: 0
    }

    companion object {
        // A "dcim" folder or any folder whose name contains "camera"
        private val cameraPattern =
            Pattern.compile("/(dcim|[^/]*camera[^/]*)/", Pattern.CASE_INSENSITIVE)

        /**
         * For example, ".../0/dcim/100andro/a.jpg" matches through "/dcim/", and a folder named
         * "my_camera_roll" matches too. Because "dcim" must be a whole folder name between
         * slashes, "/dcim2/" does not match.
         */
        private fun matchesCameraPattern(fullPath: String): Boolean {
            return cameraPattern.matcher(fullPath).find()
        }
    }
}
