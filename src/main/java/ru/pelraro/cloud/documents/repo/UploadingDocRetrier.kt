/*
 * Puts failed uploads back in line by finding folder snapshot rows that match a cloud path and the
 * UPLOADING_ERROR state, setting each one to WAIT_UPLOADING, and then starting the general upload
 * worker. The two public entry points differ only in their last filter: one matches the docId at
 * the end of post_upload, the other matches the local file name. Both run lazily inside a
 * Completable. If no row matches, NoSuchFileException becomes the Completable's error and no
 * upload work is enqueued.
 */
package ru.pelraro.cloud.documents.repo

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import io.reactivex.Completable
import java.io.File
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.models.treedb.FileTreeDatabase
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils

class UploadingDocRetrier(
    private val context: Context,
    private val database: SQLiteDatabase = CloudFilesTreeDatabase.getInstance(context).writableDatabase,
    private val contentResolver: ContentResolver = context.contentResolver
) {

    /**
     * The query runs only when the Completable is subscribed, on whatever scheduler the caller
     * chooses.
     */
    fun retryByDocId(docId: Int, cloudPath: String) = Completable.fromCallable {
        retryByCloudPath(cloudPath, docId)
    }

    fun retryByLocalPath(localPath: String, cloudPath: String) = Completable.fromCallable {
        // The argument order flips here, because retryByLocalName takes the cloud path first and
        // the local name second.
        retryByLocalName(cloudPath, localPath)
    }

    private fun Cursor.moveToFirstOrThrow() {
        // Checking the count before moving makes an empty result fail with NoSuchFileException
        // instead of reading a missing row.
        if (this.count < 1) throw NoSuchFileException()
        moveToFirst()
    }

    @SuppressLint("Range")
    private fun Cursor.getFileId(name: String): Long {
        val index = getLong(getColumnIndex(BaseColumns._ID))
        // A negative id throws IllegalStateException with the file name in its message.
        check(index >= 0) {
            "can't find id for file $name"
        }
        return index
    }

    /**
     * Joins each snapshot row to its parent folder so the conditions can filter on the folder's
     * fullpath; the conditions are ANDed in the given order, which must match the order of the
     * bind arguments.
     */
    private fun buildQuery(whereClose: List<String>): String {
        val columns = "context.*, foldertable.fullpath AS fullpath," +
                " foldertable.fullpath || '/' || name AS full_path_and_name"
        val tables = "foldersnapshottable context " +
                " LEFT OUTER JOIN foldertable  foldertable " +
                " ON context.parent_folder_id=foldertable._ID"
        return "SELECT $columns FROM $tables WHERE ${whereClose.joinToString(" AND ")}"
    }

    private fun enqueueUploadWork() {
        WorkerUtils.startGeneralUpload(context)
    }

    private fun retryByCloudPath(cloudPath: String, docId: Int) {
        // The four placeholders bind, in order, the parent folder, the file name, the state and
        // docId, so post_upload must start with link and end with the docId; for example, docId 42
        // matches any value that begins with link and ends in 42.
        fun buildQuery() = buildQuery(
            listOf(
                "foldertable.fullpath = ?",
                "context.name = ? ",
                "context.state in (?)",
                "context.post_upload like 'link%'",
                "context.post_upload like '%' || ?"
            )
        )

        // For the cloud path /Docs/scan.pdf, /Docs binds to foldertable.fullpath and scan.pdf
        // binds to context.name.
        val fileName = File(cloudPath).name

        database.rawQuery(
            buildQuery(),
            arrayOf(
                File(cloudPath).parent,
                fileName,
                FileState.UPLOADING_ERROR.toString(),
                docId.toString()
            )
        ).use { cursor ->
            cursor.moveToFirstOrThrow()
            // A do-while handles the first row without another move, because moveToFirstOrThrow
            // has already placed the cursor on it.
            do {
                FileTreeDatabase.setFileStateAndProgress(
                    database,
                    cursor.getFileId(fileName),
                    FileState.WAIT_UPLOADING,
                    true
                )
            } while (cursor.moveToNext())
        }

        // Upload work is enqueued only after every matching row is updated; an exception in the
        // loop skips this step.
        enqueueUploadWork()
    }

    private fun retryByLocalName(cloudPath: String, localName: String) {
        val fileName = File(cloudPath).name
        // Matches the same way as retryByCloudPath, except that the last placeholder binds
        // local_file_name exactly.
        fun buildQuery() = buildQuery(
            listOf(
                "foldertable.fullpath = ?",
                "context.name = ? ",
                "context.state in (?)",
                "local_file_name = ?"
            )
        )

        database.rawQuery(
            buildQuery(),
            arrayOf(File(cloudPath).parent, fileName, FileState.UPLOADING_ERROR.toString(), localName)
        ).use { cursor ->
            cursor.moveToFirstOrThrow()
            do {
                FileTreeDatabase.setFileStateAndProgress(
                    database,
                    cursor.getFileId(fileName),
                    FileState.WAIT_UPLOADING,
                    true
                )
            } while (cursor.moveToNext())
        }

        enqueueUploadWork()
    }

    class NoSuchFileException : Exception()
}
