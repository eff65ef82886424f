/*
 * Adapts a native flat node cursor to Android's Cursor interface, so callers read cloud snapshot
 * nodes as rows whose columns are the Field entries. Each move loads the node at that index from
 * nodeCursor into currentNode, and the column getters read that node. Path, revision and tree id
 * columns instead open a cursor context from the repository, keyed by the native cursor's
 * transaction id. A column index equals its Field's ordinal, and getType maps each Field to an
 * integer, string or blob type, which decides the getter that serves it. Callers must move to a
 * valid row before reading any column, and renew() refreshes the native cursor and reloads the
 * row.
 */
package ru.pelraro.cloud.lmdb

import android.content.ContentResolver
import android.database.CharArrayBuffer
import android.database.ContentObserver
import android.database.Cursor
import android.database.DataSetObserver
import android.net.Uri
import android.os.Bundle
import java.util.Locale
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.FileNameUtils

/**
 *   Class represents simple cursor to present native cloud snapshot for upper layers
 */
class FlatSnapshotCursor(
        repo: NodeRepository,
        sdkCursor: FlatNodeCursor
) : Cursor {

    companion object {
        private const val TAG = "FlatSnapshotCursor"

    }

    /**
     * Opens a new cursor context on every path, revision or tree id read, each time passing the
     * native cursor's transaction id.
     */
    private val nodeRepository = repo
    private val nodeCursor = sdkCursor
    /**
     * Starts at -1, before the first row, and every move keeps it within -1..count.
     */
    private var currentPosition = -1
    /**
     * Holds the node of the current row, or null when the position is off any row; every column
     * getter dereferences it with !!, so reading before a successful move throws
     * NullPointerException.
     */
    private var currentNode: Node? = null
    /**
     * Set by close() and read only by isClosed().
     */
    private var isClosed = false
    /**
     * Starts as Bundle.EMPTY and is replaced as a whole by setExtras.
     */
    private var extras: Bundle = Bundle.EMPTY

    override fun getCount(): Int {
        return nodeCursor.length()
    }

    override fun getPosition(): Int {
        return currentPosition
    }

    /**
     * The target goes through moveToPosition, so overshooting clamps: position 3 with offset 10 on
     * 5 rows ends at 5, after the last row.
     */
    override fun move(offset: Int): Boolean {
        return moveToPosition(currentPosition + offset)
    }

    /**
     * An out-of-range position returns false, clears currentNode and puts currentPosition at -1 or
     * count, so isBeforeFirst and isAfterLast report it.
     */
    override fun moveToPosition(position: Int): Boolean {

        if (isPositionCorrect(position)) {
            currentNode = nodeCursor.nodeAtIndex(position)
            currentPosition = position
            return true
        }
        // With 5 rows, a target of 7 becomes 5 and a target of -3 becomes -1; on an empty cursor
        // the range is -1..0, so 7 becomes 0.
        currentPosition = position.coerceIn(-1, nodeCursor.length())
        currentNode = null
        return false
    }

    /**
     * Valid rows are 0 until length, and the length is read again on each call, so it follows
     * renew().
     */
    private fun isPositionCorrect(position: Int): Boolean {
        return position >= 0 && position < nodeCursor.length()
    }

    /**
     * Requires a loaded non-file row, or check throws IllegalStateException. The checks run
     * folder, shared, mount point in that order, so a node matching several gets the first match,
     * and a node matching none throws through error.
     */
    private fun getFolderType(): Int {
        val node = currentNode!!
        check(!isFile(node))

        if (isFolder(node)) {
            return CloudFolder.CloudFolderType.GENERIC.ordinal
        }
        if (isSharedDir(node)) {
            return CloudFolder.CloudFolderType.SHARED.ordinal
        }
        if (isMountPoint(node)) {
            return CloudFolder.CloudFolderType.MOUNT_POINT.ordinal
        }

        error("Attribute ${node.remoteAttributes} doesn't match any type")
    }

    /**
     * Files take their type from their name via FileNameUtils; non-file nodes get fixed codes, one
     * for nodes passing isFolder and the other for every remaining node.
     */
    private fun getMimeType(): Int {
        val node = currentNode!!
        return when {
            isFile(node) -> {
                FileNameUtils.getMimeType(currentNode!!.name)
            }
            isFolder(node) -> 1000
            else -> 1002
        }
    }

    /**
     * Returns 1 for any non-file node, so rows that getFolderType reports as shared or mount point
     * also read 1 here.
     */
    private fun isFolder(): Int {
        return if (!isFile(currentNode!!)) 1 else 0
    }

    override fun moveToFirst(): Boolean {
        return moveToPosition(0)
    }

    override fun moveToLast(): Boolean {
        // On an empty cursor this asks for -1, which fails and leaves the position at -1.
        return moveToPosition(count - 1)
    }

    /**
     * From after the last row the target is count + 1, which clamps back to count, so repeated
     * calls keep returning false.
     */
    override fun moveToNext(): Boolean {
        return moveToPosition(currentPosition + 1)
    }

    override fun moveToPrevious(): Boolean {
        return moveToPosition(currentPosition - 1)
    }

    override fun isFirst(): Boolean {
        return currentPosition == 0
    }

    /**
     * The count guard is needed: on an empty cursor the position -1 equals length - 1 and would
     * otherwise report a last row.
     */
    override fun isLast(): Boolean {
        return count != 0 && currentPosition == nodeCursor.length() - 1
    }

    /**
     * An empty cursor is both before the first and after the last row, whatever the position.
     */
    override fun isBeforeFirst(): Boolean {
        if (count == 0) {
            return true
        }
        return currentPosition == -1
    }

    override fun isAfterLast(): Boolean {
        if (count == 0) {
            return true
        }
        return currentPosition == count
    }

    /**
     * Names match case-insensitively in Field order, so the result is the Field ordinal: "NAME"
     * gives 1, and an unknown name gives -1.
     */
    override fun getColumnIndex(name: String): Int {
        return Field.values().indexOfFirst {
            it.columnName.equals(name, true)
        }
    }

    @Throws(IllegalArgumentException::class)
    override fun getColumnIndexOrThrow(columnName: String): Int {
        val columnIndex = getColumnIndex(columnName)
        if (columnIndex < 0) {
            // The column list only feeds the exception message; if building it fails, an empty
            // string is used instead.
            val availablesColumn = try {
                columnNames.contentToString()
            } catch (e: Exception) {
                ""
            }
            throw IllegalArgumentException("column '$columnName' does not exist. " +
                    "Available columns: $availablesColumn")
        }
        return columnIndex
    }

    override fun getColumnName(columnIndex: Int): String {
        // An index outside 0 until the column count throws ArrayIndexOutOfBoundsException from the
        // array lookup, as it does in every typed getter.
        return Field.values()[columnIndex].columnName
    }

    override fun getColumnNames(): Array<String> {
        return Field.values().map { it.columnName }.toTypedArray()
    }

    override fun getColumnCount(): Int {
        return Field.values().size
    }

    /**
     * Serves blob-typed columns only, and any other Field throws NoSuchFieldException;
     * TMP_STATE_RAW_DATA always yields null.
     */
    override fun getBlob(columnIndex: Int): ByteArray? {
        val node = currentNode!!

        return when (val field = Field.values()[columnIndex]) {
            Field.SHA1 -> node.fileInfo?.digest
            Field.NODE_ID -> node.remoteId
            // Revision and tree id come from a context opened for the native cursor's transaction,
            // not from the node; a null context throws NullPointerException.
            Field.REVISION -> nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
                    .getRevision(node)
            Field.TREE_ID -> nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
                    .getTreeId(node)
            Field.TMP_STATE_RAW_DATA -> null
            else -> {
                throw NoSuchFieldException("Cannot getBlob for ${field.name} field")
            }
        }
    }

    override fun getShort(columnIndex: Int): Short {
        throw NoSuchFieldException("Cannot getShort for $columnIndex column index")
    }

    /**
     * The TMP_ columns have no backing data and read as 0. Reading FOLDER_TYPE on a file row
     * throws through getFolderType's check.
     */
    override fun getInt(columnIndex: Int): Int {
        return when (val field = Field.values()[columnIndex]) {
            Field.ID -> currentNode!!.localId
            Field.ATTRS -> currentNode!!.remoteAttributes
            Field.FLAGS -> currentNode!!.localAttributes
            Field.IS_FOLDER -> isFolder()
            Field.FOLDER_TYPE -> getFolderType()
            Field.MIME_TYPE -> getMimeType()
            Field.TMP_STATE_CODE -> 0
            Field.TMP_STATE -> 0
            Field.TMP_PROGRESS -> 0
            Field.TMP_HEADER_FLAG -> 0
            else -> throw NoSuchFieldException("Cannot getInt for ${field.name} field")
        }
    }

    /**
     * ID, SIZE and MTIME read the node directly. Every other field goes through getInt, so integer
     * columns widen to long, and string or blob columns end in NoSuchFieldException from getInt.
     */
    override fun getLong(columnIndex: Int): Long {
        val node = currentNode!!
        return when (val field = Field.values()[columnIndex]) {
            Field.ID -> node.localId.toLong()
            Field.SIZE -> node.size.toLong()
            Field.MTIME -> getModifiedTime(node)
            Field.TMP_SELECTION -> 0L
            else -> getInt(field.ordinal).toLong()
        }
    }

    override fun getFloat(columnIndex: Int): Float {
        throw NoSuchFieldException("Cannot getFloat for $columnIndex column index")
    }

    override fun getDouble(columnIndex: Int): Double {
        throw NoSuchFieldException("Cannot getDouble for $columnIndex column index")
    }

    override fun getString(columnIndex: Int): String? {
        val node = currentNode!!
        return when (val field = Field.values()[columnIndex]) {
            Field.NAME -> node.name
            // Lowercases only the parent path, not the node name, and uses the default locale, so
            // the result can differ between device locales.
            Field.FULL_PATH_LOW_CASE -> {
                val parentPath = nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
                        .getParentPath(node)
                parentPath.lowercase(Locale.getDefault())
            }
            // Joins the parent path and the name with a slash: parent "/photos" and name "a.jpg"
            // give "/photos/a.jpg".
            Field.FULL_PATH_AND_NAME -> "${nodeRepository
                .beginCursorContext(nodeCursor.transactionId())!!
                .getParentPath(node)}/${node.name}"
            Field.FULL_PATH -> nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
                    .getParentPath(node)
            Field.TMP_NAME_LOWCASE -> node.name.lowercase(Locale.getDefault())
            Field.TMP_HEADER_TITLE -> null
            Field.TMP_LOCAL_FILENAME -> null
            else -> throw NoSuchFieldException("Cannot getString for ${field.name} field")
        }
    }

    override fun copyStringToBuffer(columnIndex: Int, buffer: CharArrayBuffer?) {
        TODO("not implemented")
    }

    override fun getWantsAllOnMoveCalls(): Boolean {
        TODO("not implemented")
    }

    override fun setNotificationUri(cr: ContentResolver?, uri: Uri?) {
        TODO("not implemented")
    }

    override fun getNotificationUri(): Uri? {
        TODO("not implemented")
    }

    /**
     * Reports null for an index outside the column range, and for a blob or string column whose
     * getter returns null.
     */
    override fun isNull(columnIndex: Int): Boolean {
        // Integer columns never read as null. For blob and string columns this calls the getter,
        // so it needs a loaded row.
        return !(0 until Field.values().size).contains(columnIndex) || when (getType(columnIndex)) {
            Cursor.FIELD_TYPE_BLOB -> getBlob(columnIndex) == null
            Cursor.FIELD_TYPE_STRING -> getString(columnIndex) == null
            else -> false
        }
    }

    override fun deactivate() {
        TODO("not implemented")
    }

    override fun isClosed(): Boolean {
        return isClosed
    }

    override fun requery(): Boolean {
        TODO("not implemented")
    }

    override fun respond(extras: Bundle?): Bundle {
        TODO("not implemented")
    }

    override fun getExtras(): Bundle = extras

    override fun setExtras(bundle: Bundle) {
        extras = bundle
    }

    /**
     * The when is an expression over every Field, so a new Field fails compilation until it gets a
     * type here; the type chosen also decides which getter isNull consults.
     */
    override fun getType(columnIndex: Int): Int {
        return when (val field = Field.values()[columnIndex]) {
            Field.NAME -> Cursor.FIELD_TYPE_STRING
            Field.ID, Field.SIZE, Field.MTIME, Field.ATTRS, Field.FLAGS, Field.MIME_TYPE, Field.IS_FOLDER,
            Field.FOLDER_TYPE, Field.TMP_PROGRESS, Field.TMP_HEADER_FLAG, Field.TMP_STATE,
            Field.TMP_STATE_CODE, Field.TMP_SELECTION -> Cursor.FIELD_TYPE_INTEGER
            Field.SHA1, Field.NODE_ID, Field.REVISION, Field.TREE_ID, Field.TMP_STATE_RAW_DATA -> Cursor.FIELD_TYPE_BLOB
            Field.FULL_PATH, Field.FULL_PATH_LOW_CASE, Field.TMP_NAME_LOWCASE, Field.FULL_PATH_AND_NAME,
            Field.TMP_LOCAL_FILENAME, Field.TMP_HEADER_TITLE -> Cursor.FIELD_TYPE_STRING
        }
    }

    /**
     * Only marks the cursor closed, and the getters do not check the flag.
     */
    override fun close() {
        isClosed = true
    }

    /**
     * The cursor keeps no observers, so all four registration methods do nothing.
     */
    override fun registerContentObserver(observer: ContentObserver?) {
    }

    override fun unregisterContentObserver(observer: ContentObserver?) {
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
    }

    /**
     * Renewing the native cursor may change its length and nodes, so the current position is
     * loaded again afterwards.
     */
    fun renew() {
        nodeCursor.renew()
        // If renewal shrinks the list past the row, the move fails and the position clamps:
        // position 4 with a new length of 3 ends at 3, after the last row.
        moveToPosition(currentPosition)
    }

    /**
     * Declaration order is column order, so reordering entries changes every column index that
     * callers hold.
     */
    enum class Field {
        ID {
            override val columnName = "_id"
        },
        NAME {
            override val columnName = "name"
        },
        SIZE {
            override val columnName = "size"
        },
        MTIME {
            override val columnName = "modified_time"
        },
        ATTRS {
            override val columnName = "attributes"
        },
        FLAGS {
            override val columnName = "node_flags"
        },
        SHA1 {
            override val columnName = "sha1"
        },
        NODE_ID {
            override val columnName = "nodeId"
        },
        REVISION {
            override val columnName = "revision"
        },
        TREE_ID {
            override val columnName = "treeId"
        },
        FULL_PATH {
            override val columnName = "fullpath"
        },
        FULL_PATH_LOW_CASE {
            override val columnName = "fullpathlowcase"
        },
        FULL_PATH_AND_NAME {
            override val columnName = "full_path_and_name"
        },
        MIME_TYPE {
            override val columnName = "mime_type"
        },
        IS_FOLDER {
            override val columnName = "isfolder"
        },
        FOLDER_TYPE {
            override val columnName = "folderType"
        },
        TMP_STATE {
            override val columnName = "state"
        },
        TMP_STATE_CODE {
            override val columnName = "state_code"
        },
        TMP_STATE_RAW_DATA {
            override val columnName = "state_raw_data"
        },
        TMP_PROGRESS {
            override val columnName = "progress"
        },
        TMP_LOCAL_FILENAME {
            override val columnName = "local_file_name"
        },
        TMP_SELECTION {
            override val columnName = "selection"
        },
        TMP_NAME_LOWCASE {
            override val columnName = "nameLowcase"
        },
        TMP_HEADER_FLAG {
            override val columnName = "isHeader"
        },
        TMP_HEADER_TITLE {
            override val columnName = "headerTitle"
        };

        /**
         * Equal to ordinal, which is also how getColumnIndex finds the index.
         */
        val columnIndex = ordinal
        /**
         * Every entry overrides this, so the enum name is only the default.
         */
        open val columnName: String = name
    }
}
