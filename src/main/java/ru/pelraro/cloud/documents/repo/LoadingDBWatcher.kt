/*
 * Reports upload progress for files whose post_upload column holds a link marker. checkAllProgress
 * reads the content provider once through a cursor and counts rows per document id.
 * observeDocumentStatus follows the upload DAO and maps each row of one document to a
 * DocumentLoadingStatus. Both keep only rows whose state id is in UPLOADING_STATES or
 * LOADING_ERROR_STATES and parse markers with DocumentLinkPostProcessor.LinkStatus.parse.
 */
package ru.pelraro.cloud.documents.repo

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.documents.domain.DocumentLoadingStatus
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider
import ru.pelraro.cloud.utils.SchedulerProvider
import ru.pelraro.cloud.utils.cursor.RxCursorLoader

private val DOC_URI = CloudFilesTreeProvider.CONTENT_URI
private val PROJECTION = arrayOf("local_file_name", "state", "name", "fullpath", "modified_time", "post_upload")

private val UPLOADING_STATES = listOf(6, 2)
private val LOADING_ERROR_STATES = listOf(10, 7)


/**
 * Yields (docId, row count) pairs in first-appearance order of the newest-first cursor; for
 * example, rows marked "needLink 5", "linkError 0 5" and "linked 9" give [(5, 2), (9, 1)]. Only
 * the first cursor emitted is used, or an empty list if none arrives.
 */
fun checkAllProgress(cr: ContentResolver): Single<List<Pair<Int, Int>>> =
    RxCursorLoader.loadCursor(cr, query, SchedulerProvider.io(), true)
        .map { cursor ->
            cursor.cursorFlow()
                .filter { cursor.readState().isTrackedState() && cursor.readLinkStatus() != null }
                .groupBy { cursor.readLinkStatus()?.docId }
                .mapNotNull { e ->
                    e.key?.let { Pair(it, e.value.size) }
                }
                .toList()
        }
        .first(emptyList())

private fun Cursor.readState(): Int = getInt(getColumnIndex("state"))

private fun Int.isTrackedState(): Boolean = (UPLOADING_STATES + LOADING_ERROR_STATES).contains(this)

/**
 * The elements carry no row data, since each step moves the cursor, so filter and groupBy read the
 * current row during iteration. An empty cursor makes moveToFirst false and takeWhile stops at
 * once; otherwise moveToNext runs until it returns false.
 */
private fun Cursor.cursorFlow(): Sequence<Boolean> =
    (generateSequence { moveToFirst() }.take(1) + generateSequence { if (moveToNext()) true else null })
        .takeWhile { it }

/**
 * Null when the column is null or holds no marker.
 */
private fun Cursor.readLinkStatus(): DocumentLinkPostProcessor.LinkStatus? =
    getString(getColumnIndex("post_upload"))?.let {
        DocumentLinkPostProcessor.LinkStatus.parse(it)
    }

/**
 * Builds a new query on each access, over all rows, newest modified first.
 */
private val query: RxCursorLoader.Query
    get() {
        return RxCursorLoader.Query.QueryBuilder(DOC_URI)
            .setProjection(PROJECTION)
            .setSortOrder("modified_time DESC")
            .build()
    }


/**
 * Each DAO emission is flattened into single rows, so every database change re-emits a status for
 * each matching row.
 */
fun observeDocumentStatus(context: Context, docId: Int): Observable<DocumentLoadingStatus> = PerUserCloudDB
    .getInstance(context)
    .uploadingDao
    .observeAllRx()
    .subscribeOn(Schedulers.single())
    .concatMap { t -> Observable.fromIterable(t) }
    .filter {
        val state = it.state.id
        val link = it.postUploadAction?.let {
            DocumentLinkPostProcessor.LinkStatus.parse(it)
        }
        "filter File \$(it.name)  $link  terget docId $docId  ${state.isTrackedState()}  ${link?.docId == docId}"
        // Rows without a parsable marker drop out, since a null docId never equals docId.
        state.isTrackedState() && link?.docId == docId
    }
    .map {
        val localFileName = it.localFileName
        val state = it.state.id
        val parent = it.parentFolder
        val name = it.name
        val progress = it.progress
        val link = it.postUploadAction?.let {
            DocumentLinkPostProcessor.LinkStatus.parse(it)
        }
        it.state.toString()
        // A linkError marker wins over the row state: state 2 with "linkError 3 5" gives
        // LINKING_ERROR with code 3. The filter limits state to the two lists, so one branch
        // always matches.
        when {
            link is DocumentLinkPostProcessor.LinkStatus.Error ->
                DocumentLoadingStatus(
                    DocumentLoadingStatus.STATE.LINKING_ERROR,
                    localFileName,
                    CloudFileSystemObject.genFullObjName(parent, name),
                    link.errorCode,
                    null,
                    0
                )
            UPLOADING_STATES.contains(state) ->
                DocumentLoadingStatus(
                    DocumentLoadingStatus.STATE.UPLOADING,
                    localFileName,
                    CloudFileSystemObject.genFullObjName(parent, name),
                    null,
                    null,
                    progress
                )
            LOADING_ERROR_STATES.contains(state) ->
                DocumentLoadingStatus(
                    DocumentLoadingStatus.STATE.LOADING_ERROR,
                    localFileName,
                    CloudFileSystemObject.genFullObjName(parent, name),
                    null,
                    null,
                    0
                )
            else -> throw IllegalArgumentException("")
        }
    }.map {
        "map Uploading observable $it"
        it
    }
