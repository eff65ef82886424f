/*
 * Reads a folder's files from the app's content provider instead of the network, doing the work
 * only when the Single is subscribed. The folder path becomes part of the provider URI. The query
 * keeps only rows whose isfolder column is 0. Each row is turned into a CloudFile through
 * FileSnapshotTableWriter, and use closes the cursor afterwards.
 */
package ru.pelraro.cloud.data.sources.files

import android.content.Context
import android.net.Uri
import io.reactivex.Single
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider
import ru.pelraro.cloud.models.treedb.FileSnapshotTableWriter
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse

class FilesLocalDataSource(private val context: Context) : FilesDataSource {

    override fun listFolderFiles(folderFullPath: String, deep: Long, forceUpdate: Boolean): Single<List<CloudFile>> {
        return Single.fromCallable {
            // The selection isfolder=? with argument "0" makes the provider return only file rows,
            // so subfolders never reach the list.
            context.contentResolver.query(
                CloudFilesTreeProvider.FOLDER_CONTENT_URI.buildUpon()
                    .appendEncodedPath(Uri.encode(folderFullPath.lowercase()))
                    .build(),
                null,
                "isfolder=?",
                arrayOf("0"),
                null
            )?.use {
                // Column indexes are resolved once per cursor and reused for every row.
                val indexes = FileSnapshotTableWriter.ColumnIndexes(it)
                val files = mutableListOf<CloudFile>()
                // The loop moves to each row before reading it, starting from before the
                // first row; a null cursor gives an empty list.
                while (it.moveToNext()) {
                    val cloudFile = FileSnapshotTableWriter.fromCursor(it, indexes)
                    files.add(cloudFile)
                }
                files
            } ?: listOf()
        }
    }

    override fun getFileStat(fullCloudFilePath: String): Single<FileStatResponse> {
        TODO("not implemented")
    }

}
