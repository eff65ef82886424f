/*
 * Reports document upload state from two sources: a live stream of per-user database upload tasks
 * narrowed to one document id and turned into loading statuses, and a one-shot scans-tree cursor
 * query counting active rows per document id. Both count a row as active only when its state is in
 * the uploading or failed lists and its post-upload value parses to a link status. The cursor
 * helpers read whichever row the cursor currently sits on, so they only work while asSequence is
 * being iterated.
 */
package ru.pelraro.cloud.documents.repo

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.documents.domain.DocumentLoadingStatus
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.utils.cursor.RxCursorLoader
import ru.pelraro.cloud.utils.RxSchedulers
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Tasks in these states map to UPLOADING and carry their progress value.
 */
private val UPLOADING_STATES = listOf(FileState.WAIT_UPLOADING, FileState.UPLOADING)
/**
 * Tasks in these states map to LOADING_ERROR with zero progress, unless their link status is an
 * error.
 */
private val FAILED_STATES = listOf(
    FileState.CREATING_FOLDER_ERROR,
    FileState.UPLOADING_ERROR,
)
private val TREE_URI: Uri = CloudFilesTreeProvider.SCANS_URI
/**
 * post_upload holds the text parsed into a link status, and state holds the id given to
 * FileState.fromId.
 */
private val PROJECTION =
    arrayOf(
        "local_file_name",
        "state",
        "name",
        "fullpath",
        "modified_time",
        "post_upload",
    )

private fun createUploadQuery(): RxCursorLoader.Query {
    return RxCursorLoader.Query.QueryBuilder(TREE_URI)
        .setProjection(PROJECTION)
        .setSortOrder("modified_time DESC")
        .build()
}

/**
 * Each list emitted by the upload table is flattened, so one table change can produce several
 * statuses in a row. If the database instance cannot be obtained, the stream is empty instead of
 * failing.
 */
fun observeDocumentLoadingStatus(
    context: Context,
    docId: Int,
): Observable<DocumentLoadingStatus> {
    return runCatching { PerUserCloudDB.getInstance(context) }.getOrNull()
        ?.uploadingDao
        ?.observeAllRx()
        ?.subscribeOn(Schedulers.single())
        ?.concatMap { Observable.fromIterable(it) }
        ?.filter { task ->
            val fileState = task.state
            // A task with no post-upload value gets a null link status, so its docId never matches
            // and it is filtered out.
            val linkStatus = task.postUploadAction
                ?.let(DocumentLinkProcessor.LinkStatus.Companion::parse)
            CloudLogger.logDebug("watchDbLoading") {
                "filter File \$(it.name)  ${linkStatus}  terget docId $docId  " +
                    (fileState in UPLOADING_STATES + FAILED_STATES) +
                    "  ${linkStatus?.docId == docId}"
            }
            fileState in UPLOADING_STATES + FAILED_STATES &&
                linkStatus?.docId == docId
        }
        ?.map { task ->
            val uploadsPath = task.localFileName
            val fileState = task.state
            val parentFolder = task.parentFolder
            val fileName = task.name
            val uploadProgress = task.progress
            val postUploadAction = task.postUploadAction
                ?.let(DocumentLinkProcessor.LinkStatus.Companion::parse)

            fileState.toString()

            // A link error outranks the file state, so a still-uploading task whose link status is
            // Error reports LINKING_ERROR with its error code and zero progress.
            when (postUploadAction) {
                is DocumentLinkProcessor.LinkStatus.Error -> DocumentLoadingStatus(
                    DocumentLoadingStatus.STATE.LINKING_ERROR,
                    uploadsPath,
                    CloudFileSystemObject.genFullObjName(
                        parentFolder,
                        fileName,
                    ),
                    postUploadAction.errorCode,
                    null,
                    0,
                )

                else -> when {
                    fileState in UPLOADING_STATES -> DocumentLoadingStatus(
                        DocumentLoadingStatus.STATE.UPLOADING,
                        uploadsPath,
                        CloudFileSystemObject.genFullObjName(parentFolder, fileName),
                        null,
                        null,
                        uploadProgress,
                    )

                    fileState in FAILED_STATES -> DocumentLoadingStatus(
                        DocumentLoadingStatus.STATE.LOADING_ERROR,
                        uploadsPath,
                        CloudFileSystemObject.genFullObjName(parentFolder, fileName),
                        null,
                        null,
                        0,
                    )

                    else -> throw IllegalArgumentException("")
                }
            }
        }
        ?.map { it }
        ?: Observable.empty()
}

/**
 * The sequence is lazy, so the filter and the grouping key both run while the cursor sits on that
 * row. For example, active rows with docIds 5, 5 and 7 yield [(5, 2), (7, 1)], ordered by first
 * appearance under the newest-first sort. A null docId group is dropped, and an empty source gives
 * an empty list.
 */
fun loadGroupedCounts(cr: ContentResolver): Single<List<Pair<Int, Int>>> =
    RxCursorLoader.loadCursor(
        cr,
        createUploadQuery(),
        RxSchedulers.io(),
        true,
    ).map { cursor ->
        cursor.asSequence()
            .filter { isActiveRow(cursor) }
            .groupBy { readPostUploadKey(cursor)?.docId }
            .map { (docId, rows) -> docId?.let { it to rows.size } }
            .filterNotNull()
            .toList()
    }.first(emptyList())

private fun isActiveRow(cursor: android.database.Cursor): Boolean {
    return readFileState(cursor) in UPLOADING_STATES + FAILED_STATES &&
        readPostUploadKey(cursor) != null
}

// Yields one element per row, moving the cursor to that row while iterating.
private fun Cursor.asSequence(): Sequence<Boolean> =
    (generateSequence { moveToFirst() }.take(1) + generateSequence { if (moveToNext()) true else null })
        .takeWhile { it }

/**
 * A null post_upload column gives null; otherwise the result is whatever LinkStatus.parse returns.
 */
private fun readPostUploadKey(cursor: android.database.Cursor): DocumentLinkProcessor.LinkStatus? {
    return cursor.getString(cursor.getColumnIndex("post_upload"))
        ?.let(DocumentLinkProcessor.LinkStatus.Companion::parse)
}

private fun readFileState(cursor: android.database.Cursor): FileState {
    val stateId = cursor.getInt(cursor.getColumnIndex("state"))
    return FileState.fromId(stateId)
}
