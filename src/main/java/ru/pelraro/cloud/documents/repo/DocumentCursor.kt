/*
 * Exposes an in-memory list of DocumentLinkState items through the Android Cursor interface,
 * mapping each fixed column name to a value derived from the item at the current position.
 * ResettableCursor drives onMove, which stores the position that every getter reads through
 * currentItem. Removal methods replace the list and emit events on the removals stream, and
 * ImageState removals also record analytics tied to docId. A position outside the list makes
 * column reads fall back to null, -1 or 0, except _id, which returns the position itself.
 */
package ru.pelraro.cloud.documents.repo

import android.database.Cursor
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.documents.domain.UploadingInteractor
import ru.pelraro.cloud.documents.ui.album.DocumentLinkState
import ru.pelraro.cloud.documents.ui.album.DocumentLinkState.ImageState
import ru.pelraro.cloud.documents.ui.album.DocumentLinkState.LinkingErrorState
import ru.pelraro.cloud.documents.ui.album.DocumentLinkState.PathsState
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.ui.base.ResettableCursor
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.system.Large
import team.vk.cloud.core.utils.UuidConverter

/**
 * In-memory cursor implementation (or adapter)
 */
class DocumentCursor(
    private val docId: Int,
    data: List<DocumentLinkState>,
    private val docAnalytics: Analytics.DocumentAnalytics = Analytics.getDocumentAnalytics()
) : ResettableCursor(), Large {
    /**
     * Column index i in every getter refers to columnNames[i]; an index outside 0..8 throws from
     * the array access before any column check.
     */
    private val columnNames = arrayOf(
        "_id", "name", "attributes", "size", "sha1", "nodeId", "fullpath", "modified_time", "mime_type"
    )
    /**
     * The removal methods replace this list rather than mutating it, so getCount drops right after
     * a removal.
     */
    private var items: List<DocumentLinkState> = data
    private var position = 0
    /**
     * A PublishSubject delivers only the events emitted after a subscriber attaches; earlier
     * removals are not replayed.
     */
    private val _removals = PublishSubject.create<UploadingInteractor.InteractorEvent>()

    val removals: Observable<UploadingInteractor.InteractorEvent>
        get() = _removals

    override fun getColumnNames(): Array<String> = columnNames

    override fun getCount(): Int = items.size

    override fun getBlob(column: Int): ByteArray? {
        // Only sha1 and nodeId are blob columns; sha1 is the CloudFile's data and is null for any
        // item that is not an ImageState.
        return when (columnNames[column]) {
            "sha1" -> currentItem()?.let(::getCloudFile)?.data

            "nodeId" -> {
                // A node id exists only for ImageState and LinkingErrorState items and is
                // converted from its string form with UuidConverter.
                currentItem()?.let(::getRemoteId)?.let(UuidConverter::uuidStringToBytes)
            }
            else -> throw  IllegalArgumentException("Column $column is unsupported")
        }
    }

    /**
     * @param column index of a column in a row
     */
    override fun getInt(column: Int): Int {
        return when (columnNames[column]) {
            "mime_type" -> {
                // Uses the CloudFile kind first; without one, the kind comes from the file name,
                // and -1 means that neither source gave a value.
                currentItem()?.let(::getCloudFile)?.kind
                    ?: currentItem()?.let(::getFileName)?.let(FileUtils::getFileKind)
                    ?: -1
            }

            "attributes" -> currentItem()?.let(::getCloudFile)?.flags ?: 0
            else -> throw  IllegalArgumentException("Column $column is unsupported")
        }
    }

    /**
     * @param column index of a column in a row
     */
    override fun getLong(column: Int): Long {
        // _id is the row position, so after a removal the ids shift instead of staying tied to
        // their items.
        return when (columnNames[column]) {
            "_id" -> position.toLong()
            "size" -> currentItem()?.let(::getCloudFile)?.size?.toLong() ?: 0L
            "modified_time" -> currentItem()?.let(::getCloudFile)?.date?.time ?: 0L

            else -> throw  IllegalArgumentException("Column $column is unsupported")
        }
    }

    /**
     * The double, float and short getters return zero for every column, even column names that the
     * other getters reject.
     */
    override fun getDouble(column: Int): Double = 0.0

    override fun getFloat(column: Int): Float = 0f

    override fun getShort(column: Int): Short = 0

    override fun getString(column: Int): String? {
        return when (columnNames[column]) {
            "name" -> currentItem()?.let(::getFileName)

            "fullpath" -> currentItem()?.let(::getFullPath)

            else -> throw  IllegalArgumentException("Column $column is unsupported")
        }
    }

    /**
     * Never reports null, so callers depend on each getter's own null or zero fallback.
     */
    override fun isNull(column: Int): Boolean = false

    private fun currentItem(): DocumentLinkState? {
        // getOrNull returns null for position -1 or for the list size, so the getters fall back
        // instead of throwing.
        return items.getOrNull(position)
    }

    /**
     * - for local files gives path to them
     * - otherwise gives the path in cloud
     */
    private fun getFullPath(item: DocumentLinkState) = when (item) {
        is PathsState -> item.localPath ?: item.cloudPath
        else -> item.cloudPath
    }

    /**
     * - for local files gives local name
     * - otherwise gives the name from the cloud path
     */
    fun getFileName(item: DocumentLinkState) = when (item) {
        is PathsState -> File(item.localPath ?: item.cloudPath).name
        else -> File(item.cloudPath).name
    }

    /**
     * Returns the id on the server
     */
    fun getRemoteId(item: DocumentLinkState) = when (item) {
        is ImageState -> item.image.nodeId
        is LinkingErrorState -> item.nodeId
        else -> null
    }

    /**
     * Only ImageState items carry a CloudFile; every other state gives null, which makes size,
     * modified_time and attributes read as 0.
     */
    fun getCloudFile(item: DocumentLinkState): CloudFile? = when (item) {
        is ImageState -> item.image.cloudFile
        else -> null
    }

    override fun onMove(oldPosition: Int, newPosition: Int): Boolean {
        // The position is stored even when it is out of range; the returned flag only reports
        // whether it lies inside the list.
        position = newPosition
        return position < items.size && position >= 0
    }

    fun getCurrentCloudFile(): CloudFile? = items.getOrNull(position)?.let(::getCloudFile)

    /**
     * @param index position of the item to remove
     */
    fun removeAt(index: Int, type: RemoveType) {
        // items[index] throws for an index outside the list, before any event is emitted.
        val cur = items[index]
        when (cur) {
            is ImageState -> {
                // Only ImageState removals are tracked in analytics; a PathsState emits
                // UploadStarted only when it has a local path, and other states emit nothing but
                // are still dropped.
                _removals.onNext(UploadingInteractor.InteractorEvent.UploadDeleted(listOf(cur.image)))
                trackRemove(type)
            }
            is PathsState -> {
                cur.localPath?.let { local ->
                    _removals.onNext(UploadingInteractor.InteractorEvent.UploadStarted(local, cur.cloudPath))
                }
            }
        }
        // Filtering by index drops exactly one item, while removeByPath drops every item whose
        // path matches.
        items = items.filterIndexed { i, _ -> i != index }
    }

    /**
     * Removes the image item with the given full path from the cursor
     */
    fun removeByPath(path: String, type: RemoveType) {
        // Only the first item with this path decides; if it is not an ImageState, nothing is
        // emitted or removed.
        val move = items.firstOrNull { getFullPath(it) == path } ?: return
        when (move) {
            is ImageState -> {
                val forDelete = listOf(move.image)
                _removals.onNext(UploadingInteractor.InteractorEvent.UploadDeleted(forDelete))
                trackRemove(type)
            }
            else -> return
        }
        // Every item whose full path equals path is removed, although only the first item's image
        // was sent in the event.
        items = items.filter { getFullPath(it) != path }
    }

    companion object {

        /**
         * For a DocumentCursor, kinds 1 and 3 keep the full path and any other kind yields the
         * parent directory; other cursors get the path unchanged. A path with no parent, such as a
         * bare name, makes the !! throw.
         */
        @JvmStatic
        fun resolveParent(cursor: Cursor, fullPath: String): String {
            return if (cursor is DocumentCursor) {
                when (FileUtils.getFileKindSafe(fullPath)) {
                    1, 3 -> fullPath
                    else -> File(fullPath).parent!!
                }
            } else fullPath
        }
    }

    /**
     * DELETE and UNLINK report analytics with docId, while RELINK reports nothing.
     */
    private fun trackRemove(type: RemoveType) {
        when (type) {
            RemoveType.DELETE -> docAnalytics.trackDocumentDeleted("viewer", docId)
            RemoveType.UNLINK -> docAnalytics.trackDocumentUnlink(docId)
            else -> {}
        }
    }

    enum class RemoveType {
        UNLINK, RELINK, DELETE
    }
}
