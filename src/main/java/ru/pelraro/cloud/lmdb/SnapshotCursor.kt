/*
 * Presents the nodes of a FlatNodeCursor as an Android Cursor whose columns are the entries of the
 * Field enum, with each column's index equal to its enum ordinal. Every movement method goes
 * through moveToPosition, which loads the node at that index into currentNode. The typed getters
 * then read that node, or, for paths, revision and tree id, ask the NodeRepository for a context
 * bound to the cursor's transaction id. getLong, getString and getBlob dereference currentNode
 * first, so calling them before a successful move throws.
 */
package ru.pelraro.cloud.lmdb

import android.content.ContentResolver
import android.database.CharArrayBuffer
import android.database.ContentObserver
import android.database.Cursor
import android.database.DataSetObserver
import android.net.Uri
import android.os.Bundle
import android.provider.BaseColumns
import android.util.Log
import java.util.Locale
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.FileTypeUtils

class SnapshotCursor(
    repo: NodeRepository,
    sdkCursor: FlatNodeCursor
) : Cursor {

    private val nodeRepository: NodeRepository = repo
    private val nodeCursor: FlatNodeCursor = sdkCursor

    /**
     * Column order is the contract, because columnIndex is the ordinal: inserting or reordering
     * entries shifts every index a caller may have stored. getType's when has no else branch, so
     * each new entry must be added there before the code compiles.
     */
    enum class Field(val columnName: String) {
        ID(BaseColumns._ID),
        NAME("name"),
        SIZE("size"),
        MTIME("modified_time"),
        ATTRS("attributes"),
        FLAGS("node_flags"),
        SHA1("sha1"),
        NODE_ID("nodeId"),
        REVISION("revision"),
        TREE_ID("treeId"),
        FULL_PATH("fullpath"),
        FULL_PATH_LOW_CASE("fullpathlowcase"),
        FULL_PATH_AND_NAME("full_path_and_name"),
        MIME_TYPE("mime_type"),
        IS_FOLDER("isfolder"),
        FOLDER_TYPE("folderType"),

        /**
         * Most TMP_ columns carry no node data and are answered with 0 or null. TMP_NAME_LOWCASE
         * is the exception: it is the node name in lower case.
         */
        TMP_STATE("state"),
        TMP_STATE_CODE("state_code"),
        TMP_STATE_RAW_DATA("state_raw_data"),
        TMP_PROGRESS("progress"),
        TMP_LOCAL_FILENAME("local_file_name"),
        TMP_SELECTION("selection"),
        TMP_NAME_LOWCASE("nameLowcase"),
        TMP_HEADER_FLAG("isHeader"),
        TMP_HEADER_TITLE("headerTitle");

        val columnIndex
            get() = ordinal
    }

    companion object {
        private const val TAG = "SnaphotCursor"
    }

    /**
     * Stays null until the first successful move; a failed move keeps the previous node rather
     * than clearing it.
     */
    private var currentNode: Node? = null
    /**
     * Set only by close() and reported by isClosed(); the getters and moves do not consult it.
     */
    private var isClosed: Boolean = false
    private var extras: Bundle = Bundle.EMPTY
    /**
     * Ranges from -1 (before the first row) to count (after the last row); rows are 0 to count -
     * 1.
     */
    private var currentPosition = -1

    /**
     * Read from nodeCursor.length() on every call rather than cached, so all range checks follow
     * the underlying cursor's current length.
     */
    override fun getCount(): Int = nodeCursor.length()

    override fun getPosition(): Int = currentPosition

    override fun move(offset: Int): Boolean = moveToPosition(currentPosition + offset)

    override fun moveToFirst(): Boolean = moveToPosition(0)

    override fun moveToLast(): Boolean = moveToPosition(count - 1)

    override fun moveToNext(): Boolean = moveToPosition(currentPosition + 1)

    override fun moveToPrevious(): Boolean = moveToPosition(currentPosition - 1)

    override fun isFirst(): Boolean = currentPosition == 0

    /**
     * The count check matters for an empty cursor: length() - 1 would be -1, which equals the
     * initial position, and would wrongly report the last row.
     */
    override fun isLast(): Boolean = count != 0 && currentPosition == nodeCursor.length() - 1

    /**
     * With zero rows the cursor is both before the first row and after the last row, whatever
     * currentPosition holds.
     */
    override fun isBeforeFirst(): Boolean =
        if (count == 0) true
        else currentPosition == -1

    override fun isAfterLast(): Boolean =
        if (count == 0) true
        else currentPosition == count

    /**
     * A linear, case-insensitive scan over the entries, so "NAME" resolves to 1 just as "name"
     * does. An unknown name gives -1.
     */
    override fun getColumnIndex(columnName: String): Int {
        for (field in Field.values()) {
            if (field.columnName.equals(columnName, ignoreCase = true)) {
                return field.columnIndex
            }
        }

        return -1
    }

    /**
     * The error message lists every column name. If collecting them throws, the failure is logged
     * and the message goes out without the list.
     */
    override fun getColumnIndexOrThrow(columnName: String): Int {
        val columnIndex = getColumnIndex(columnName)
        return if(columnIndex >= 0) columnIndex
        else throw IllegalArgumentException("column '$columnName' does not exist. Available columns: ${try {
            columnNames.contentToString()
        } catch (e: Exception) {
            Log.d(TAG, "Cannot collect column names for debug purposes", e)
            ""
        }}")
    }

    /**
     * An index outside the entries throws ArrayIndexOutOfBoundsException instead of returning
     * null.
     */
    override fun getColumnName(index: Int): String = Field.values()[index].columnName

    override fun getColumnNames(): Array<String> =
        Field.values()
            .map { it.columnName }
            .toTypedArray()

    override fun getColumnCount(): Int = Field.values().size

    override fun isClosed(): Boolean = isClosed

    /**
     * Only integer-like columns are served. TMP_SELECTION is not among them, so getInt throws for
     * it even though getLong returns 0 for it.
     */
    override fun getInt(columnIndex: Int): Int = when (Field.values()[columnIndex]) {
        Field.ID -> currentNode!!.localId.toInt()
        Field.ATTRS -> currentNode!!.remoteAttributes.toInt()
        Field.FLAGS -> currentNode!!.localAttributes.toInt()
        Field.MIME_TYPE -> mimeType
        Field.IS_FOLDER -> isFolder
        Field.FOLDER_TYPE -> folderType
        Field.TMP_HEADER_FLAG,
        Field.TMP_PROGRESS,
        Field.TMP_STATE,
        Field.TMP_STATE_CODE -> 0
        else -> throw NoSuchFieldException("Cannot getInt for ${Field.values()[columnIndex].name} field")
    }

    /**
     * Columns computed by getInt are widened by calling getInt. Its rules carry over, so
     * FOLDER_TYPE still throws for a file node here.
     */
    override fun getLong(columnIndex: Int): Long {
        val node = currentNode!!
        return when (Field.values()[columnIndex]) {
            Field.SIZE -> node.size
            Field.MTIME -> node.getModifiedTime()
            Field.ID -> node.localId.toLong()
            Field.ATTRS -> node.remoteAttributes.toLong()
            Field.FLAGS -> node.localAttributes.toLong()
            Field.MIME_TYPE,
            Field.IS_FOLDER,
            Field.FOLDER_TYPE,
            Field.TMP_HEADER_FLAG,
            Field.TMP_PROGRESS,
            Field.TMP_STATE,
            Field.TMP_STATE_CODE -> getInt(columnIndex).toLong()
            Field.TMP_SELECTION -> 0L
            else -> throw NoSuchFieldException("Cannot getLong for ${Field.values()[columnIndex].name} field")
        }
    }

    override fun getString(columnIndex: Int): String? {
        val node = currentNode!!
        return when (Field.values()[columnIndex]) {
            Field.NAME -> node.name
            // Each path read opens a cursor context from the repository using this cursor's
            // transaction id, and the !! throws if none is returned.
            Field.FULL_PATH -> nodeRepository.beginCursorContext(nodeCursor.transactionId())!!.getParentPath(node)
            Field.FULL_PATH_LOW_CASE -> nodeRepository.beginCursorContext(nodeCursor.transactionId())!!.getParentPath(node).lowercase(Locale.getDefault())
            // The parent path and name are joined with a slash, so parent "/docs" and name "a.txt"
            // give "/docs/a.txt".
            Field.FULL_PATH_AND_NAME -> "${nodeRepository.beginCursorContext(nodeCursor.transactionId())!!.getParentPath(node)}/${node.name}"
            Field.TMP_HEADER_TITLE,
            Field.TMP_LOCAL_FILENAME -> null
            Field.TMP_NAME_LOWCASE -> node.name.lowercase(Locale.getDefault())
            else -> throw NoSuchFieldException("Cannot getString for ${Field.values()[columnIndex].name} field")
        }
    }

    /**
     * No column has a short, float or double type, so these three getters always throw.
     */
    override fun getShort(columnIndex: Int): Short =
        throw NoSuchFieldException("Cannot getShort for $columnIndex column index")

    override fun getFloat(columnIndex: Int): Float =
        throw NoSuchFieldException("Cannot getFloat for $columnIndex column index")

    override fun getDouble(columnIndex: Int): Double =
        throw NoSuchFieldException("Cannot getDouble for $columnIndex column index")

    /**
     * Reports null only for an index outside the column range. Any valid column counts as
     * non-null.
     */
    override fun isNull(columnIndex: Int): Boolean = columnIndex !in 0 until Field.values().size

    override fun getBlob(columnIndex: Int): ByteArray? {
        val node = currentNode!!
        return when (Field.values()[columnIndex]) {
            Field.NODE_ID -> node.remoteId
            // This is null when the node has no file info.
            Field.SHA1 -> node.fileInfo?.digest
            Field.REVISION -> nodeRepository.beginCursorContext(nodeCursor.transactionId())!!.getRevision(node)
            Field.TREE_ID -> nodeRepository.beginCursorContext(nodeCursor.transactionId())!!.getTreeId(node)
            Field.TMP_STATE_RAW_DATA -> null
            else -> throw NoSuchFieldException("Cannot getBlob for ${Field.values()[columnIndex].name} field")
        }
    }

    /**
     * Observers are accepted and dropped, so no change notifications are ever delivered.
     */
    override fun registerDataSetObserver(dataSetObserver: DataSetObserver?) = Unit

    override fun copyStringToBuffer(columnIndex: Int, buffer: CharArrayBuffer?) {
        TODO("not implemented")
    }

    override fun deactivate() {
        TODO("not implemented")
    }

    override fun requery(): Boolean {
        TODO("not implemented")
    }

    /**
     * Only the flag changes here; nodeCursor and currentNode are left as they are.
     */
    override fun close() {
        isClosed = true
    }

    override fun unregisterDataSetObserver(dataSetObserver: DataSetObserver?) = Unit

    override fun registerContentObserver(observer: ContentObserver?) = Unit

    override fun unregisterContentObserver(observer: ContentObserver?) = Unit

    override fun getWantsAllOnMoveCalls(): Boolean {
        TODO("not implemented")
    }

    override fun setExtras(extras: Bundle) {
        this.extras = extras
    }

    override fun respond(extras: Bundle?): Bundle? {
        TODO("not implemented")
    }

    override fun getExtras(): Bundle = extras

    /**
     * Callers use this to pick a getter, so each entry here must agree with the getter that serves
     * it. For example, MIME_TYPE is INTEGER because getInt returns it.
     */
    override fun getType(columnIndex: Int): Int = when (Field.values()[columnIndex]) {
        Field.SHA1,
        Field.NODE_ID,
        Field.REVISION,
        Field.TREE_ID,
        Field.TMP_STATE_RAW_DATA,
        -> Cursor.FIELD_TYPE_BLOB
        Field.ID,
        Field.SIZE,
        Field.MTIME,
        Field.ATTRS,
        Field.FLAGS,
        Field.MIME_TYPE,
        Field.IS_FOLDER,
        Field.FOLDER_TYPE,
        Field.TMP_HEADER_FLAG,
        Field.TMP_PROGRESS,
        Field.TMP_SELECTION,
        Field.TMP_STATE,
        Field.TMP_STATE_CODE -> Cursor.FIELD_TYPE_INTEGER
        Field.NAME,
        Field.FULL_PATH,
        Field.FULL_PATH_LOW_CASE,
        Field.FULL_PATH_AND_NAME,
        Field.TMP_HEADER_TITLE,
        Field.TMP_NAME_LOWCASE,
        Field.TMP_LOCAL_FILENAME,
        -> Cursor.FIELD_TYPE_STRING
    }

    override fun getNotificationUri(): Uri {
        TODO("not implemented")
    }

    override fun setNotificationUri(resolver: ContentResolver?, uri: Uri?) {
        TODO("not implemented")
    }

    /**
     * Reports 1 for every node that is not a file, including shared directories and mount points.
     */
    private val isFolder get() = if(currentNode!!.isFile) 0 else 1

    /**
     * Yields the ordinal of the matching CloudFolderType. The checks run in order and the first
     * match wins. A file node, or a directory with none of the three flags, throws
     * IllegalStateException.
     */
    private val folderType get() = currentNode!!.run {
        when {
            isFile -> error("Check failed.")
            isFolder -> CloudFolder.CloudFolderType.GENERIC
            isSharedDir -> CloudFolder.CloudFolderType.SHARED
            isMountPoint -> CloudFolder.CloudFolderType.MOUNT_POINT
            else -> error("Attribute ${remoteAttributes.toInt()} doesn't match any type")
        }.ordinal
    }

    // Files get a type from their name; plain folders and other directory nodes use fixed codes
    private val mimeType get() = currentNode!!.run {
        when {
            isFile -> FileTypeUtils.getMimeTypeByFileName(name)
            isFolder -> 1000
            else -> 1002
        }
    }

    /**
     * Valid rows are 0 to length() - 1, so an empty cursor has no valid position.
     */
    private fun isPositionCorrect(position: Int) = position in 0 until nodeCursor.length()

    /**
     * An out-of-range position returns false, moves the position to -1 or to the row count, and
     * leaves the current node as it was.
     */
    override fun moveToPosition(newPosition: Int): Boolean {
        return if (isPositionCorrect(newPosition)) {
            currentNode = nodeCursor.nodeAtIndex(newPosition)
            currentPosition = newPosition
            true
        } else {
            // With 5 rows, move(10) from row 2 targets 12, which is clamped to 5 so that
            // isAfterLast becomes true. moveToPosition(-3) is clamped to -1.
            currentPosition = newPosition.coerceIn(-1, nodeCursor.length())
            false
        }
    }
}
