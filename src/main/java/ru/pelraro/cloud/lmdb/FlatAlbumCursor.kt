/*
 * Presents one album type's nodes from an AlbumCursor as a read-only Android Cursor whose columns
 * are the values of the Field enum. moveToPosition fetches a node with nodeAtIndex and caches it
 * in currentNode. Every getter reads that cached node, so a successful move must come before any
 * getter call. Values that need repository data (parent path, revision, tree id) open a cursor
 * context with nodeCursor's transaction id on each call. The create factory stores the album
 * level, and optionally a starting position, in the extras bundle.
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
 * Cursor для плоского отображения папки Альбомы
 */
class FlatAlbumCursor(
        private val nodeRepository: NodeRepository,
        private val nodeCursor: AlbumCursor,
        private val albumType: AlbumType
) : Cursor, AutoUploadChecker {

    companion object {
        const val EXTRA_ALBUM_LEVEL = "ext_album_level"
        const val EXTRA_CURRENT_POSITION = "ext_current_position"
        private const val TAG = "FlatAlbumCursor"

        /**
         * Builds a cursor over the billet's repo and AlbumCursor, using the album type of the
         * given level. When pos is given, its ts and id are resolved with nodePositionForKey. Only
         * a non-negative index is stored as EXTRA_CURRENT_POSITION; otherwise that key is absent
         * from the extras.
         */
        internal fun create(billet: AlbumList.Billet, albumLevel: AlbumLevel, pos: AlbumKey?): FlatAlbumCursor {
            val cursor = FlatAlbumCursor(
                    nodeRepository = billet.repo,
                    nodeCursor = billet.cursor,
                    albumType = albumLevel.albumType)

            // The level is stored as its ordinal, so readers must map it back through AlbumLevel's
            // declaration order.
            cursor.extras.putInt(EXTRA_ALBUM_LEVEL, albumLevel.ordinal)
            if (pos != null) {
                val currentPosition = billet.cursor.nodePositionForKey(
                        albumLevel.albumType, pos.ts, pos.id)
                if (currentPosition >= 0) {
                    cursor.extras.putInt(EXTRA_CURRENT_POSITION, currentPosition)
                }
            }
            return cursor
        }
    }

    /**
     * getExtras returns this same instance, and setExtras replaces its contents rather than the
     * object.
     */
    private val extras = Bundle()

    /**
     * close only sets this flag: nothing is released, and no other method checks it.
     */
    private var isClosed = false

    /**
     * -1 means before the first row and count means after the last; moveToPosition keeps this in
     * step with currentNode.
     */
    private var currentPosition: Int = -1
    /**
     * Хранит текущую ноду
     */
    private var currentNode: Node? = null

    /**
     * КолонкИ для курсора.
     * Они же поля в ноде. НЕ все поля ноды попадают сюда, только выбранные.
     */
    enum class Field(val columnIndex: Int, val columnName: String) {
        /**
         * Each columnIndex must equal the entry's ordinal. Getters look up Field.values()[index],
         * while getColumnIndex returns columnIndex; for example, 7 means SHA1 both ways.
         */
        ID(0, "_id"),
        NAME(1, "name"),
        SIZE(2, "size"),
        MTIME(3, "modified_time"),
        REAL_MTIME(4, "real_mtime"), // Time in second
        ATTRS(5, "attributes"),
        FLAGS(6, "node_flags"),
        SHA1(7, "sha1"),
        NODE_ID(8, "nodeId"),
        REVISION(9, "revision"),
        TREE_ID(10, "treeId"),
        FULL_PATH(11, "fullpath"),
        FULL_PATH_LOW_CASE(12, "fullpathlowcase"),
        FULL_PATH_AND_NAME(13, "full_path_and_name"),
        MIME_TYPE(14, "mime_type"),
        IS_FOLDER(15, "isfolder"),
        FOLDER_TYPE(16, "folderType"),
        /**
         * The TMP_ columns read nothing from the node: getters return a fixed 0, 0L or null for
         * them.
         */
        TMP_STATE(17, "state"),
        TMP_STATE_CODE(18, "state_code"),
        TMP_STATE_RAW_DATA(19, "state_raw_data"),
        TMP_PROGRESS(20, "progress"),
        TMP_LOCAL_FILENAME(21, "local_file_name"),
        TMP_SELECTION(22, "selection"),
        TMP_NAME_LOWCASE(23, "nameLowcase"),
        TMP_HEADER_FLAG(24, "isHeader"),
        TMP_HEADER_TITLE(25, "headerTitle")
    }

    val isFavouriteAlbum: Boolean get() = albumType === AlbumType.FAVOURITE

    private val folderType: Int
        get() {
            // The current node must not be a file; check throws IllegalStateException otherwise.
            // The first matching predicate wins, in the order folder, shared directory, mount
            // point.
            val node = currentNode!!
            check(!isFile(node))
            return when {
                isFolder(node) -> CloudFolder.CloudFolderType.GENERIC.ordinal
                isSharedDir(node) -> CloudFolder.CloudFolderType.SHARED.ordinal
                isMountPoint(node) -> CloudFolder.CloudFolderType.MOUNT_POINT.ordinal
                else -> error("Attribute ${node.remoteAttributes} doesn't match any type")
            }
        }

    private val mimeType: Int
        get() {
            // Files get a type derived from their name by FileNameUtils. Non-files get one of two
            // fixed codes, depending on isFolder(node).
            val node = currentNode!!
            return if (isFile(node)) {
                // fileName is not null if it is a file
                FileNameUtils.getMimeType(currentNode!!.name)
            } else {
                if (isFolder(node)) {
                    1000
                } else {
                    1002
                }
            }
        }

    /**
     * Возвращает путь к родителю ноды
     */
    private fun getParentPath(galleryNode: GalleryNode): String {
        // Opens a cursor context for nodeCursor's transaction; the !! throws if the repository
        // returns null.
        val context = nodeRepository.beginCursorContext(nodeCursor.transactionId())!!
        return getParentPath(context, galleryNode.node)
    }

    // 1 for anything that is not a file (folder, shared folder, mount point)
    private fun isFolder(): Int {
        val node = currentNode!!
        return if (!isFile(node)) 1 else 0
    }

    /**
     * Delegates to the AlbumCursor only, so currentNode keeps the previously fetched node until
     * the next move.
     */
    fun renew() {
        nodeCursor.renew()
    }

    private fun isPositionCorrect(position: Int): Boolean {
        // The length is read from nodeCursor on every check, so the bounds follow its current
        // contents.
        return position >= 0 && position < nodeCursor.lengthOfNodes(albumType)
    }

    override fun close() {
        isClosed = true
    }

    /**
     * This function not implemented
     */
    override fun copyStringToBuffer(i: Int, charArrayBuffer: CharArrayBuffer?) {
        TODO("not implemented")
    }

    /**
     * This function not implemented
     */
    @Deprecated("Deprecated in Java")
    override fun deactivate() {
        TODO("not implemented")
    }

    override fun getBlob(index: Int): ByteArray? {
        var result: ByteArray? = null
        val node = currentNode!!

        // An index outside 0..25 throws from the values() lookup. TMP_STATE_RAW_DATA yields null,
        // and every other non-blob column throws NoSuchFieldException.
        when (val field = Field.values()[index]) {
            Field.SHA1 -> result = node.fileInfo?.digest
            Field.NODE_ID -> result = node.remoteId
            // REVISION and TREE_ID each open their own cursor context for the lookup.
            Field.REVISION -> result = getRevision(nodeRepository.beginCursorContext(nodeCursor.transactionId())!!, node)
            Field.TREE_ID -> result = getTreeId(nodeRepository.beginCursorContext(nodeCursor.transactionId())!!, node)
            Field.TMP_STATE_RAW_DATA -> Unit
            else -> throw NoSuchFieldException("Cannot getBlob for ${field.name} field")
        }
        return result
    }

    override fun getColumnCount(): Int {
        return Field.values().size
    }

    override fun getColumnIndex(name: String): Int {
        // Matching ignores case, so "NAME" gives 1; an unknown name gives -1.
        return Field.values().firstOrNull { it.columnName.equals(name, true) }?.columnIndex ?: -1
    }

    override fun getColumnIndexOrThrow(columnName: String): Int {
        val index = getColumnIndex(columnName)

        if (index >= 0) {
            return index
        }
        // If building the name list fails, names stays empty and the IllegalArgumentException is
        // still thrown.
        var names = ""
        try {
            names = Arrays.toString(columnNames)
        } catch (ignore: Exception) {
        }

        throw IllegalArgumentException("column '$columnName' does not exist. Available columns: $names")
    }

    override fun getColumnName(index: Int): String {
        return Field.values()[index].columnName
    }

    override fun getColumnNames(): Array<String> {
        return Field.values().map { it.columnName }.toTypedArray()
    }

    /**
     * The count is not cached; each call asks nodeCursor for the length of this album type.
     */
    override fun getCount(): Int {
        return nodeCursor.lengthOfNodes(albumType)
    }

    override fun getDouble(index: Int): Double {
        throw NoSuchFieldException("Cannot getDouble for $index column index")
    }

    override fun getExtras(): Bundle {
        return extras
    }

    override fun getFloat(index: Int): Float {
        throw NoSuchFieldException("Cannot getFloat for $index column index")
    }

    override fun getInt(index: Int): Int {
        var result = 0
        val field = Field.values()[index]
        when (field) {
            // Integer columns are split between getInt and getLong. SIZE, MTIME, REAL_MTIME and
            // TMP_SELECTION are readable only through getLong.
            Field.ID -> result = currentNode!!.localId
            Field.ATTRS -> result = currentNode!!.remoteAttributes
            Field.FLAGS -> result = currentNode!!.localAttributes
            Field.MIME_TYPE -> result = mimeType
            Field.IS_FOLDER -> result = isFolder()
            Field.FOLDER_TYPE -> result = folderType
            Field.TMP_STATE, Field.TMP_PROGRESS, Field.TMP_STATE_CODE, Field.TMP_HEADER_FLAG -> result = 0
            else -> throw NoSuchFieldException("Cannot getInt for ${field.name} field")
        }
        return result
    }

    override fun getLong(index: Int): Long {
        var result: Long
        val node = currentNode!!
        val field = Field.values()[index]
        result = when (field) {
            Field.ID -> node.localId.toLong()
            Field.SIZE -> node.size
            // MTIME is REAL_MTIME's seconds scaled to milliseconds, for example 1_600_000_000
            // becomes 1_600_000_000_000. The Long multiplier keeps the product from overflowing
            // Int.
            Field.MTIME -> getModifiedTime(node) * 1000L
            Field.REAL_MTIME -> getModifiedTime(node).toLong()
            Field.TMP_SELECTION -> 0L
            else -> throw NoSuchFieldException("Cannot getLong for ${field.name} field")
        }
        return result
    }

    /**
     * This function not implemented
     */
    override fun getNotificationUri(): Uri? {
        TODO("not implemented")
    }

    override fun getPosition(): Int {
        return currentPosition
    }

    override fun getShort(index: Int): Short {
        throw NoSuchFieldException("Cannot getShort for $index column index")
    }

    override fun getString(index: Int): String? {
        var result: String?
        val node = currentNode!!
        val field = Field.values()[index]
        result = when (field) {
            Field.NAME -> node.name
            // FULL_PATH is the parent's path without the node's name. FULL_PATH_AND_NAME appends
            // "/" and the name, so parent "/a" and name "b.jpg" give "/a/b.jpg".
            Field.FULL_PATH -> getParentPath(nodeRepository.beginCursorContext(nodeCursor.transactionId())!!, node)
            Field.FULL_PATH_AND_NAME -> getParentPath(nodeRepository.beginCursorContext(nodeCursor.transactionId())!!, node) + "/" + node.name
            // Lowercasing uses the device's default locale, as TMP_NAME_LOWCASE does.
            Field.FULL_PATH_LOW_CASE -> getParentPath(nodeRepository.beginCursorContext(nodeCursor.transactionId())!!, node).lowercase(Locale.getDefault())

            Field.TMP_LOCAL_FILENAME -> null
            Field.TMP_NAME_LOWCASE -> node.name.lowercase(Locale.getDefault())

            Field.TMP_HEADER_TITLE -> null
            else -> throw NoSuchFieldException("Cannot getString for ${field.name} field")
        }
        return result
    }

    override fun getType(index: Int): Int {
        // The when covers all 26 fields with no else, so adding a Field entry fails compilation
        // until it is listed here.
        return when (Field.values()[index]) {
            Field.ID, Field.SIZE, Field.MTIME, Field.REAL_MTIME, Field.ATTRS, Field.FLAGS,
            Field.MIME_TYPE, Field.IS_FOLDER, Field.FOLDER_TYPE,
            Field.TMP_HEADER_FLAG, Field.TMP_PROGRESS, Field.TMP_SELECTION, Field.TMP_STATE,
            Field.TMP_STATE_CODE -> Cursor.FIELD_TYPE_INTEGER
            Field.SHA1, Field.NODE_ID, Field.REVISION, Field.TREE_ID, Field.TMP_STATE_RAW_DATA -> Cursor.FIELD_TYPE_BLOB
            Field.NAME, Field.FULL_PATH, Field.FULL_PATH_LOW_CASE, Field.FULL_PATH_AND_NAME,
            Field.TMP_HEADER_TITLE, Field.TMP_NAME_LOWCASE, Field.TMP_LOCAL_FILENAME -> Cursor.FIELD_TYPE_STRING
        }
    }

    /**
     * This function not implemented
     */
    override fun getWantsAllOnMoveCalls(): Boolean {
        TODO("not implemented")
    }

    override fun isAfterLast(): Boolean {
        // An empty cursor counts as both before the first row and after the last.
        if (count == 0) {
            return true
        }
        // After-last is reported only when the position equals count exactly, as a failed move past
        // the end sets it.
        return currentPosition == count
    }

    override fun isBeforeFirst(): Boolean {
        if (count == 0) {
            return true
        }
        // Only -1 counts as before the first row; moveToPosition never stores any other negative
        // value.
        return currentPosition == -1
    }

    override fun isClosed(): Boolean {
        return isClosed
    }

    override fun isFirst(): Boolean {
        return currentPosition == 0
    }

    override fun isLast(): Boolean {
        val cnt = count
        // An empty cursor has no last row, since cnt - 1 would be -1.
        return cnt != 0 && currentPosition == cnt - 1
    }

    override fun isNull(index: Int): Boolean {
        // Only an index outside 0..25 is reported as null; the node's values are not inspected.
        return index < 0 || index >= Field.values().size
    }

    override fun move(offset: Int): Boolean {
        // Relative moves start from the stored position even when it is -1 or count: move(1) from
        // -1 goes to row 0.
        return moveToPosition(currentPosition + offset)
    }

    override fun moveToFirst(): Boolean {
        return moveToPosition(0)
    }

    override fun moveToLast(): Boolean {
        // On an empty cursor this asks for -1, which fails and leaves the position at -1.
        return moveToPosition(count - 1)
    }

    override fun moveToNext(): Boolean {
        return moveToPosition(currentPosition + 1)
    }

    override fun moveToPosition(position: Int): Boolean {
        // An out-of-range position clears currentNode, sets currentPosition to -1 or to count and
        // returns false. A moveToNext on the last row therefore ends after the last row.
        if (isPositionCorrect(position)) {
            // The node is fetched on every successful move and kept until the next move.
            val node = nodeCursor.nodeAtIndex(albumType, position)
            currentNode = node
            currentPosition = position
            return true
        }
        currentNode = null
        // With count 5, moveToPosition(7) leaves currentPosition at 5 and moveToPosition(-3)
        // leaves it at -1.
        currentPosition = if (position < 0) -1 else count
        return false
    }

    override fun moveToPrevious(): Boolean {
        return moveToPosition(currentPosition - 1)
    }

    /**
     * This function not implemented
     */
    override fun registerContentObserver(contentObserver: ContentObserver?) {
    }

    /**
     * This function not implemented
     */
    override fun registerDataSetObserver(dataSetObserver: DataSetObserver?) {
    }

    /**
     * This function not implemented
     */
    override fun requery(): Boolean {
        TODO("not implemented")
    }

    /**
     * This function not implemented
     */
    override fun respond(bundle: Bundle?): Bundle {
        TODO("not implemented")
    }

    override fun setExtras(bundle: Bundle) {
        // Clearing first ensures that keys missing from the new bundle do not survive, such as a
        // stale EXTRA_CURRENT_POSITION.
        this.extras.clear()
        this.extras.putAll(bundle)
    }

    /**
     * This function not implemented
     */
    override fun setNotificationUri(contentResolver: ContentResolver?, uri: Uri?) {
        TODO("not implemented")
    }

    /**
     * This function not implemented
     */
    override fun unregisterContentObserver(contentObserver: ContentObserver?) {
        // unsupported here
    }

    /**
     * This function not implemented
     */
    override fun unregisterDataSetObserver(dataSetObserver: DataSetObserver?) {
        // unsupported here
    }

}
