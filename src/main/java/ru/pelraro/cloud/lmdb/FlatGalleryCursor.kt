/*
 * Presents the nodes of a GalleryCursor as a read-only Android Cursor whose columns are the Field
 * enum entries, with each entry's ordinal used as its column index. A move loads the node at that
 * index from the GalleryCursor into currentNode, and the typed getters then answer from that node
 * by dispatching on the Field for the requested index. Columns a getter does not serve throw
 * NoSuchFieldException. Path, revision and tree id columns open a cursor context from the
 * NodeRepository using the GalleryCursor's transaction id. The create factories record a starting
 * node position in the extras without moving the cursor, so callers must move before reading any
 * column that needs the current node.
 */
package ru.pelraro.cloud.lmdb

import android.content.ContentResolver
import android.database.CharArrayBuffer
import android.database.ContentObserver
import android.database.Cursor
import android.database.DataSetObserver
import android.net.Uri
import android.os.Bundle
import autoupload.AutoUploadChecker
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.FileNameUtils
import java.util.Arrays
import java.util.Locale

/**
 * Holds only its own position, current node, extras and closed flag; node data stays in the
 * GalleryCursor, so cursors built from the same Billet read the same GalleryCursor object.
 */
class FlatGalleryCursor(
    repo: NodeRepository,
    cursor: GalleryCursor
) : Cursor, AutoUploadChecker, CollapseNode {

    private val nodeRepository = repo
    /**
     * Supplies the node count, nodes by index, group membership by position, cluster groups and
     * the transaction id used for every cursor context.
     */
    private val nodeCursor = cursor

    companion object {
        private val TAG = "FlatGalleryCursor"

        /**
         * Key under which both create factories store the node position looked up for the
         * requested GalleryKey.
         */
        const val EXTRA_CURRENT_POSITION = "ext_current_position"
        const val EXTRA_GALLERY_LEVEL = "ext_gallery_level"

        /**
         * Stores whatever nodePositionForKey returns, including a negative value, whereas the
         * overload below replaces negatives; the new cursor's own position is still -1.
         */
        internal fun create(billet: GalleryList.Billet, pos: GalleryKey): FlatGalleryCursor {
            val cursor = FlatGalleryCursor(billet.repo, billet.cursor)
            val nodePos = billet.cursor.nodePositionForKey(pos.ts, pos.id)
            val extras = Bundle()
            extras.putInt(EXTRA_CURRENT_POSITION, nodePos)
            cursor.extras = extras
            return cursor
        }

        /**
         * Falls back to defaultPosition when the lookup is negative; for example, a lookup result
         * of -1 with defaultPosition 0 puts 0 into the extras.
         */
        internal fun create(billet: GalleryList.Billet, galleryKey: GalleryKey, defaultPosition: Int): FlatGalleryCursor {
            val cursor = FlatGalleryCursor(billet.repo, billet.cursor)
            val nodePos = billet.cursor.nodePositionForKey(galleryKey.ts, galleryKey.id).let {
                if (it >= 0) {
                    it
                } else {
                    defaultPosition
                }
            }
            val extras = Bundle()
            extras.putInt(EXTRA_CURRENT_POSITION, nodePos)
            cursor.extras = extras
            return cursor
        }
    }

    /**
     * Yields -1 when there is no current node or when the node has no fileInfo, taggerInfo or
     * cluster id; getLong serves it as NODE_CLUSTER_ID.
     */
    private val clusterId: Long
        get() {
            val node = currentNode
            return node?.fileInfo?.taggerInfo?.clusterId ?: -1L
        }

    /**
     * Declaration order fixes the column indices, so reordering or inserting entries shifts the
     * indices callers obtained from getColumnIndex, and getType's when must list every entry.
     */
    enum class Field {
        ID {
            override val columnName: String
                get() = "_id"
        },
        NAME {
            override val columnName: String
                get() = "name"
        },
        SIZE {
            override val columnName: String
                get() = "size"
        },
        MTIME {
            override val columnName: String
                get() = "modified_time"
        },
        REAL_MTIME {
            override val columnName: String
                get() = "real_mtime"
        },
        ATTRS {
            override val columnName: String
                get() = "attributes"
        },
        FLAGS {
            override val columnName: String
                get() = "node_flags"
        },
        SHA1 {
            override val columnName: String
                get() = "sha1"
        },
        NODE_ID {
            override val columnName: String
                get() = "nodeId"
        },
        REVISION {
            override val columnName: String
                get() = "revision"
        },
        TREE_ID {
            override val columnName: String
                get() = "treeId"
        },
        FULL_PATH {
            override val columnName: String
                get() = "fullpath"
        },
        FULL_PATH_LOW_CASE {
            override val columnName: String
                get() = "fullpathlowcase"
        },
        FULL_PATH_AND_NAME {
            override val columnName: String
                get() = "full_path_and_name"
        },
        MIME_TYPE {
            override val columnName: String
                get() = "mime_type"
        },
        IS_FOLDER {
            override val columnName: String
                get() = "isfolder"
        },
        NODE_IN_GROUP {
            override val columnName: String
                get() = "node_in_group"
        },
        NODE_CLUSTER_ID {
            override val columnName: String
                get() = "node_cluster_id"
        },
        FOLDER_TYPE {
            override val columnName: String
                get() = "folderType"
        },
        TMP_STATE {
            override val columnName: String
                get() = "state"
        },
        TMP_STATE_CODE {
            override val columnName: String
                get() = "state_code"
        },
        TMP_STATE_RAW_DATA {
            override val columnName: String
                get() = "state_raw_data"
        },
        TMP_PROGRESS {
            override val columnName: String
                get() = "progress"
        },
        TMP_LOCAL_FILENAME {
            override val columnName: String
                get() = "local_file_name"
        },
        TMP_SELECTION {
            override val columnName: String
                get() = "selection"
        },
        TMP_NAME_LOWCASE {
            override val columnName: String
                get() = "nameLowcase"
        },
        TMP_HEADER_FLAG {
            override val columnName: String
                get() = "isHeader"
        },
        TMP_HEADER_TITLE {
            override val columnName: String
                get() = "headerTitle"
        },
        ;

        /**
         * Captured from ordinal at construction, so an entry's column index is its position in the
         * declaration list.
         */
        private val columnIndex = ordinal

        /**
         * Defaults to the constant's name, but every entry overrides it with its own column
         * string.
         */
        open val columnName = name

        fun getColumnIndex(): Int {
            return columnIndex
        }
    }

    /**
     * Starts as Bundle.EMPTY and is swapped out whole by setExtras, which the factories use to
     * publish the starting position.
     */
    private var extras: Bundle = Bundle.EMPTY
    private var closed = false
    /**
     * -1 means before the first row; moveToPosition keeps this in the range -1..count.
     */
    private var currentPosition = -1
    /**
     * Null whenever the position is outside 0..count-1, which makes node-reading getters fail.
     */
    private var currentNode: Node? = null

    /**
     * Throws NullPointerException before the first successful move or after an out-of-range move.
     */
    private fun assumeCurrentNode(): Node {
        val node = currentNode
        return node!!
    }

    /**
     * Files fail the check with IllegalStateException; folder, shared and mount point are tested
     * in that order, so a node matching several gets the first, and one matching none raises
     * IllegalStateException naming its attributes.
     */
    private fun getFolderType(): Int {
        val node = assumeCurrentNode()
        check(!node.isFile)
        return when {
            node.isFolder -> CloudFolder.CloudFolderType.GENERIC.ordinal
            node.isSharedDir -> CloudFolder.CloudFolderType.SHARED.ordinal
            node.isMountPoint -> CloudFolder.CloudFolderType.MOUNT_POINT.ordinal
            else -> error("Attribute ${node.remoteAttributes} doesn't match any type")
        }
    }

    /**
     * isFile is tested before isFolder, so only non-file nodes reach the fixed codes, and any
     * non-file node that is not a folder gets 1002.
     */
    private fun getMimeType(): Int {
        val node = assumeCurrentNode()
        return when {
            node.isFile -> FileNameUtils.getMimeTypeByName(node.name)
            node.isFolder -> 1000
            else -> 1002
        }
    }

    /**
     * The !! throws NullPointerException if the repository returns no context for the transaction.
     */
    private fun getParentPath(galleryNode: GalleryNode): String {
        val ctx = nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
        return ctx.getParentPath(galleryNode.node)
    }

    /**
     * Returns 1 for every non-file node, so shared directories and mount points also count as
     * folders.
     */
    private fun isFolder(): Int {
        val node = assumeCurrentNode()
        return if (!node.isFile) {
            1
        } else {
            0
        }
    }

    /**
     * Asks the GalleryCursor by the current position rather than by the cached node.
     */
    private fun isNodeInGroup(): Boolean {
        return nodeCursor.nodeInGroup(currentPosition)
    }

    /**
     * With zero nodes the range is 0..-1, which is empty, so every position is rejected.
     */
    private fun isPositionCorrect(position: Int) = position in 0..(nodeCursor.lengthOfNodes() - 1)

    /**
     * Only sets the flag; moves and getters do not consult it.
     */
    override fun close() {
        closed = true
    }

    override fun copyStringToBuffer(columnIndex: Int, buffer: CharArrayBuffer?) {
        TODO("not implemented")
    }

    override fun deactivate() {
        TODO("not implemented")
    }

    /**
     * The current node is required before the field is read, so even TMP_STATE_RAW_DATA throws
     * without one; SHA1 is null when the node has no fileInfo.
     */
    override fun getBlob(columnIndex: Int): ByteArray? {
        val node = assumeCurrentNode()
        val field = Field.values()[columnIndex]
        return when (field) {
            Field.SHA1 -> node.fileInfo?.digest
            Field.NODE_ID -> node.remoteId
            Field.REVISION -> {
                val ctx = nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
                ctx.getRevision(node)
            }
            Field.TMP_STATE_RAW_DATA -> null
            Field.TREE_ID -> {
                val ctx = nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
                ctx.getTreeId(node)
            }
            else -> throw NoSuchFieldException("Cannot getBlob for ${field.name} field")
        }
    }

    /**
     * Returns null when the GalleryCursor has no group for the id; otherwise a non-empty group is
     * required, one cursor context resolves every member's parent path, and the group's mainPos is
     * kept.
     */
    override fun getClusterInfo(clusterId: Long): ClusterInfo? {
        return nodeCursor.nodeGroup(clusterId)?.let { cluster ->
            check(cluster.nodes.any())
            val result = mutableListOf<LmdbNode>()
            val ctx = nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
            cluster.nodes.forEach { node ->
                val parentPath = ctx.getParentPath(node)
                result.add(LmdbNode.create(node, parentPath))
            }
            ClusterInfo(cluster.mainPos, result)
        }
    }

    override fun getColumnCount(): Int {
        return Field.values().size
    }

    /**
     * Linear, case-insensitive scan, so "NAME" finds the name column at index 1; returns the first
     * match or -1.
     */
    override fun getColumnIndex(columnName: String): Int {
        Field.values().forEach {
            if (it.columnName.equals(columnName, ignoreCase = true)) {
                return it.getColumnIndex()
            }
        }
        return -1
    }

    override fun getColumnIndexOrThrow(columnName: String): Int {
        val index = getColumnIndex(columnName)
        return if (index >= 0) index else {
            // An exception while listing the columns leaves the list empty, so the
            // IllegalArgumentException is still thrown.
            val columns = try {
                Arrays.toString(columnNames)
            } catch (e: Exception) {
                ""
            }
            throw IllegalArgumentException("column '$columnName' does not exist. Available columns: $columns")
        }
    }

    override fun getColumnName(columnIndex: Int): String {
        return Field.values()[columnIndex].columnName
    }

    override fun getColumnNames(): Array<String> {
        return Field.values().map { it.columnName }.toTypedArray()
    }

    /**
     * Read from the GalleryCursor on every call rather than cached.
     */
    override fun getCount(): Int {
        return nodeCursor.lengthOfNodes()
    }

    override fun getDouble(columnIndex: Int): Double {
        throw NoSuchFieldException("Cannot getDouble for $columnIndex column index")
    }

    override fun getExtras(): Bundle {
        return extras
    }

    override fun getFloat(columnIndex: Int): Float {
        throw NoSuchFieldException("Cannot getFloat for $columnIndex column index")
    }

    /**
     * The four TMP fields answer 0 without touching the current node; the other served fields
     * require one. An index outside the enum throws ArrayIndexOutOfBoundsException.
     */
    override fun getInt(columnIndex: Int): Int {
        val field = Field.values()[columnIndex]
        return when (field) {
            Field.ID -> (assumeCurrentNode()).localId
            Field.MIME_TYPE -> getMimeType()
            Field.IS_FOLDER -> isFolder()
            Field.TMP_HEADER_FLAG,
            Field.TMP_PROGRESS,
            Field.TMP_STATE,
            Field.TMP_STATE_CODE -> 0
            Field.ATTRS -> assumeCurrentNode().remoteAttributes
            Field.FLAGS -> assumeCurrentNode().localAttributes
            Field.FOLDER_TYPE -> getFolderType()
            Field.NODE_IN_GROUP -> if (isNodeInGroup()) {
                1
            } else {
                0
            }
            else -> throw NoSuchFieldException("Cannot getInt for ${field.name} field")
        }
    }

    /**
     * Unlike getInt, every field here needs a current node, TMP_SELECTION included.
     */
    override fun getLong(columnIndex: Int): Long {
        val node = assumeCurrentNode()
        val field = Field.values()[columnIndex]
        return when (field) {
            Field.ID -> node.localId.toLong()
            Field.SIZE -> node.size.toLong()
            // MTIME is REAL_MTIME scaled by 1000; a modified time of 5 gives 5000 here and 5 for
            // REAL_MTIME.
            Field.MTIME -> node.getModifiedTime() * 1000L
            Field.REAL_MTIME -> node.getModifiedTime()
            Field.TMP_SELECTION -> 0
            Field.NODE_IN_GROUP -> if (isNodeInGroup()) {
                1
            } else {
                0
            }
            Field.NODE_CLUSTER_ID -> clusterId
            else -> throw NoSuchFieldException("Cannot getLong for ${field.name} field")
        }
    }

    override fun getNotificationUri(): Uri? {
        TODO("not implemented")
    }

    override fun getPosition(): Int {
        return currentPosition
    }

    override fun getShort(columnIndex: Int): Short {
        throw NoSuchFieldException("Cannot getShort for $columnIndex column index")
    }

    /**
     * Each path column opens its own cursor context; lowercasing uses the default locale, so those
     * columns can differ between device locales.
     */
    override fun getString(columnIndex: Int): String? {
        val node = assumeCurrentNode()
        val field = Field.values()[columnIndex]
        return when (field) {
            Field.NAME -> node.name
            Field.FULL_PATH -> {
                val ctx = nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
                ctx.getParentPath(node)
            }
            Field.FULL_PATH_LOW_CASE -> {
                val ctx = nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
                ctx.getParentPath(node).lowercase(Locale.getDefault())
            }
            Field.FULL_PATH_AND_NAME -> {
                val ctx = nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
                "${ctx.getParentPath(node)}/${node.name}"
            }
            Field.TMP_LOCAL_FILENAME,
            Field.TMP_HEADER_TITLE -> null
            Field.TMP_NAME_LOWCASE -> node.name.lowercase(Locale.getDefault())
            else -> throw NoSuchFieldException("Cannot getString for ${field.name} field")
        }
    }

    /**
     * The when has no else, so every Field must appear in exactly one group; the groups match
     * which of getInt/getLong, getString and getBlob serve each column.
     */
    override fun getType(columnIndex: Int): Int {
        return when(Field.values()[columnIndex]) {
            Field.ATTRS,
            Field.FLAGS,
            Field.FOLDER_TYPE,
            Field.MIME_TYPE,
            Field.ID,
            Field.IS_FOLDER,
            Field.MTIME,
            Field.REAL_MTIME,
            Field.NODE_IN_GROUP,
            Field.NODE_CLUSTER_ID,
            Field.SIZE,
            Field.TMP_HEADER_FLAG,
            Field.TMP_PROGRESS,
            Field.TMP_STATE,
            Field.TMP_STATE_CODE,
            Field.TMP_SELECTION -> Cursor.FIELD_TYPE_INTEGER
            Field.TMP_HEADER_TITLE,
            Field.NAME,
            Field.FULL_PATH,
            Field.FULL_PATH_AND_NAME,
            Field.FULL_PATH_LOW_CASE,
            Field.TMP_LOCAL_FILENAME,
            Field.TMP_NAME_LOWCASE -> Cursor.FIELD_TYPE_STRING
            Field.REVISION,
            Field.SHA1,
            Field.TREE_ID,
            Field.NODE_ID,
            Field.TMP_STATE_RAW_DATA -> Cursor.FIELD_TYPE_BLOB
        }
    }

    override fun getWantsAllOnMoveCalls(): Boolean {
        TODO("not implemented")
    }

    override fun isAfterLast(): Boolean {
        if (count == 0) {
            return true
        }
        // A failed move past the end sets the position to count, so this is true after such a move.
        return currentPosition == count
    }

    override fun isBeforeFirst(): Boolean {
        if (count == 0) {
            return true
        }
        // The position is -1 before the first successful move and after a failed move before the
        // start, such as moveToPrevious from 0.
        return currentPosition == -1
    }

    override fun isClosed(): Boolean {
        return closed
    }

    /**
     * Position 0 can only be reached when there is at least one node.
     */
    override fun isFirst(): Boolean {
        return currentPosition == 0
    }

    override fun isLast(): Boolean {
        // Without the count check an empty cursor would report isLast at its initial position,
        // since -1 equals count - 1 when count is 0.
        return count != 0 && currentPosition == nodeCursor.lengthOfNodes() - 1
    }

    /**
     * Reports only whether the index lies outside the column set; values are not inspected, so
     * TMP_HEADER_TITLE, whose getString returns null, reports false.
     */
    override fun isNull(columnIndex: Int): Boolean {
        return columnIndex < 0 || columnIndex >= Field.values().size
    }

    /**
     * Relative to the current position; from 2, move(-3) targets -1, fails and leaves the position
     * at -1.
     */
    override fun move(offset: Int): Boolean {
        return moveToPosition(currentPosition + offset)
    }

    override fun moveToFirst(): Boolean {
        return moveToPosition(0)
    }

    override fun moveToLast(): Boolean {
        // With no nodes this targets -1, fails and leaves the cursor before first.
        return moveToPosition(count - 1)
    }

    /**
     * From the initial -1 the first call lands on 0.
     */
    override fun moveToNext(): Boolean {
        return moveToPosition(currentPosition + 1)
    }

    /**
     * Only positions 0..count-1 are accepted; out-of-range moves return false, clear the current
     * node and set the position to -1 or to count, so moveToNext past the end makes isAfterLast
     * true.
     */
    override fun moveToPosition(position: Int): Boolean {
        return if (isPositionCorrect(position)) {
            // The node is fetched once per move and cached, so repeated getters on one row do not
            // go back to the GalleryCursor for it.
            currentNode = nodeCursor.nodeAtIndex(position)
            currentPosition = position
            true
        } else {
            currentNode = null
            currentPosition = if (position < 0) -1 else count
            false
        }
    }

    /**
     * From the after-last position count this lands on count - 1.
     */
    override fun moveToPrevious(): Boolean {
        return moveToPosition(currentPosition - 1)
    }

    /**
     * Registration is ignored, so observers receive no change notifications from this cursor.
     */
    override fun registerContentObserver(observer: ContentObserver?) {
        //do nothing
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {
        //do nothing
    }

    /**
     * Position and currentNode are left as they are, so the cached node stays until the next move.
     */
    fun renew() = nodeCursor.renew()

    override fun requery(): Boolean {
        TODO("not implemented")
    }

    override fun respond(extras: Bundle?): Bundle {
        TODO("not implemented")
    }

    /**
     * Replaces the whole bundle, dropping any position stored by create.
     */
    override fun setExtras(bundle: Bundle) {
        this.extras = bundle
    }

    override fun setNotificationUri(cr: ContentResolver?, uri: Uri?) {
        TODO("not implemented")
    }

    override fun unregisterContentObserver(observer: ContentObserver?) {
        //do nothing
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        //do nothing
    }
}
