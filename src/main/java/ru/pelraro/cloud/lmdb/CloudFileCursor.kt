/*
 * Presents the nodes of a node viewer as a read-only Android Cursor whose columns are the entries
 * of Field, with each column index equal to its enum ordinal. Companion factories build cursors
 * over album or gallery viewers and tag them through the extras bundle with an album level or
 * album id and, when it can be found, a start position. The companion predicates and getters read
 * those tags back. Each successful move loads the node at that position into currentNode, and the
 * typed getters read from it. Path, revision and tree columns open a repository cursor context for
 * the viewer's transaction. Favourite overrides written by updateFileAttributes are applied to the
 * ATTRS column until close clears them.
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

import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.system.Large

import vk.team.cloud.logger.facade.CloudLogger.cLogD
import vk.team.cloud.logger.facade.d

class CloudFileCursor(
    private val nodeRepository: NodeRepository,
    private val nodeViewer: SnapshotNodeViewer
) : Cursor, Large, CollapseNode {
    /**
     * Node for currentPosition, loaded by moveToPosition; null whenever the position is outside 0
     * until count, and then every typed getter fails its checkNotNull with IllegalStateException.
     */
    private var currentNode: Node? = null
    private var closed: Boolean = false
    /**
     * Starts at -1, the before-first position, so a cursor that is never moved reports
     * isBeforeFirst.
     */
    private var currentPosition: Int = -1
    /**
     * The same Bundle instance is returned by getExtras, so factory writes here are what the
     * companion predicates later read; setExtras replaces its contents, not the reference.
     */
    private val extrasStore = Bundle()

    /**
     * Favourite overrides per node key, true or false; a key with no entry means the node's stored
     * remote attributes are used unchanged.
     */
    private val favouriteBitSet = ConcurrentHashMap<LmdbKey, Boolean>()

    // Bit 4 of the remote attributes marks a favourite node
    private fun addFavouriteBitIfExists(lmdbKey: LmdbKey, defaultAttributes: Int): Int {
        val isFavourite = favouriteBitSet[lmdbKey]
        // A null lookup means no override was ever recorded for this key, so the stored attributes
        // pass through.
        if (isFavourite != null) {
            return if (isFavourite) {
                defaultAttributes or 4
            } else {
                defaultAttributes and 4.inv()
            }
        } else {
            return defaultAttributes
        }
    }

    companion object {
        /**
         * Values returned by isFolder for the IS_FOLDER column.
         */
        private const val ZERO_INT_VALUE = 0
        private const val ONE_INT_VALUE = 1

        private const val TAG = "CloudViewerCursor"

        private fun isCloudFileCursor(cursor: Cursor): Boolean {
            return cursor is CloudFileCursor
        }

        /**
         * These has-helpers test only that the extras key is present, not the type of the value
         * stored under it.
         */
        private fun hasAlbumLevel(cursor: Cursor): Boolean {
            return cursor.extras.containsKey("extra_album_level")
        }

        //region Object album
        private fun hasObjectAlbumGroupId(cursor: Cursor): Boolean {
            return cursor.extras.containsKey("extra_object_album_id")
        }
        //endregion

        //region Face album
        private fun hasFaceAlbumGroupId(cursor: Cursor): Boolean {
            return cursor.extras.containsKey("extra_face_album_id")
        }
        //endregion

        //region Duplicates group
        private fun hasDuplicatesGroupId(cursor: Cursor): Boolean {
            return cursor.extras.containsKey("extra_duplicates_group_id")
        }
        //endregion

        private fun hasCurrentPosition(cursor: Cursor): Boolean {
            return cursor.extras.containsKey("extra_current_position")
        }

        private fun hasUserAlbumId(cursor: Cursor): Boolean {
            return cursor.extras.containsKey("extra_user_album_id")
        }

        private fun hasTripAlbumId(cursor: Cursor): Boolean {
            return cursor.extras.containsKey("extra_trip_album_id")
        }

        /**
         * Goes through getAlbumLevel, so for any cursor that is not a CloudFileCursor carrying an
         * album level this throws IllegalStateException instead of returning false.
         */
        @JvmStatic
        fun isFavouriteAlbum(cursor: Cursor): Boolean {
            return getAlbumLevel(cursor).asAlbumLevel() == AlbumLevel.FAVOURITE
        }

        /**
         * A foreign Cursor whose extras happen to contain the same key still yields false because
         * the type test comes first.
         */
        @JvmStatic
        fun isAlbumCursorInside(cursor: Cursor): Boolean {
            return isCloudFileCursor(cursor) && hasAlbumLevel(cursor)
        }

        //region Object album
        @JvmStatic
        fun isObjectAlbum(cursor: Cursor): Boolean {
            return isCloudFileCursor(cursor) && hasObjectAlbumGroupId(cursor)
        }
        //endregion

        //region Face album
        @JvmStatic
        fun isFaceAlbum(cursor: Cursor): Boolean {
            return isCloudFileCursor(cursor) && hasFaceAlbumGroupId(cursor)
        }
        //endregion

        //region Duplicates group
        @JvmStatic
        fun isDuplicatesGroup(cursor: Cursor): Boolean {
            return isCloudFileCursor(cursor) && hasDuplicatesGroupId(cursor)
        }
        //endregion

        @JvmStatic
        fun isUserAlbum(cursor: Cursor): Boolean {
            return isCloudFileCursor(cursor) && hasUserAlbumId(cursor)
        }
        
        @JvmStatic
        fun isTripAlbum(cursor: Cursor): Boolean {
            return isCloudFileCursor(cursor) && hasTripAlbumId(cursor)
        }

        @JvmStatic
        fun getAlbumLevel(cursor: Cursor): Int {
            // Throws IllegalStateException unless isAlbumCursorInside holds, so callers test
            // first; the stored value is the AlbumLevel ordinal written by createAlbumContext.
            check(isAlbumCursorInside(cursor))
            return cursor.extras.getInt("extra_album_level", -1)
        }

        //region Object album
        @JvmStatic
        fun getObjectAlbumId(cursor: Cursor): String {
            // Like the other id getters, the check throws IllegalStateException when the cursor
            // lacks this tag, and the empty default is only returned by Bundle when the value
            // under the key is not a String.
            check(isObjectAlbum(cursor))
            return cursor.extras.getString("extra_object_album_id", "")
        }
        //endregion

        //region Face album
        @JvmStatic
        fun getFaceAlbumId(cursor: Cursor): String {
            check(isFaceAlbum(cursor))
            return cursor.extras.getString("extra_face_album_id", "")
        }
        //endregion

        //region Duplicates group
        @JvmStatic
        fun getDuplicatesGroupId(cursor: Cursor): String {
            check(isDuplicatesGroup(cursor))
            return cursor.extras.getString("extra_duplicates_group_id", "")
        }
        //endregion

        @JvmStatic
        fun getCurrentPosition(cursor: Cursor): Int {
            // Needs both checks because every factory may skip writing the position when the key
            // is not found, so a CloudFileCursor can lack this extra.
            check(isCloudFileCursor(cursor))
            check(hasCurrentPosition(cursor))
            return cursor.extras.getInt("extra_current_position", -1)
        }

        @JvmStatic
        fun getUserAlbumId(cursor: Cursor): String {
            check(isUserAlbum(cursor))
            return cursor.extras.getString("extra_user_album_id", "")
        }

        @JvmStatic
        fun getTripAlbumId(cursor: Cursor): String {
            check(isTripAlbum(cursor))
            return cursor.extras.getString("extra_trip_album_id", "")
        }

        /**
         * Builds a cursor over an AlbumNodeViewer for the level's album type and tags it with the
         * level ordinal, which isFavouriteAlbum later maps back through asAlbumLevel.
         */
        internal fun createAlbumContext(
            billet: AlbumList.Billet,
            albumLevel: AlbumLevel,
            pos: LmdbKey?
        ): CloudFileCursor {
            val cursor = CloudFileCursor(
                billet.repo,
                AlbumNodeViewer(billet.cursor, albumLevel.albumType)
            )
            cursor.extrasStore.putInt("extra_album_level", albumLevel.ordinal)
            // The inner if yields pos only when the cursor has rows, so the whole test reads pos
            // != null and count > 0; count here is the viewer size.
            if (pos != null && (if (cursor.count > 0) pos else null) != null) {
                // Looks up the row by album type plus the key's ts and id; a negative result means
                // not found, no position extra is written, and getCurrentPosition would then
                // throw.
                val nodePosition = billet.cursor.nodePositionForKey(
                    albumLevel.albumType,
                    pos.ts,
                    pos.id
                )
                if (nodePosition >= 0) cursor.extrasStore.putInt(
                    "extra_current_position",
                    nodePosition
                )
            }
            return cursor
        }

        //region Object album
        fun createObjectAlbumContext(
            billet: GalleryList.Billet,
            albumId: String,
            pos: LmdbKey?
        ): CloudFileCursor {
            val cursor = CloudFileCursor(
                billet.repo,
                GalleryNodeViewer(billet.cursor)
            )
            cursor.extrasStore.putString("extra_object_album_id", albumId)
            if (pos != null) {
                val nodePosition = billet.cursor.nodePositionForKey(pos.ts, pos.id)
                if (nodePosition >= 0) cursor.extrasStore.putInt(
                    "extra_current_position",
                    nodePosition
                )
            }
            return cursor
        }
        //endregion

        //region Face album
        fun createFaceAlbumContext(
            billet: GalleryList.Billet,
            albumId: String,
            pos: LmdbKey?
        ): CloudFileCursor {
            val cursor = CloudFileCursor(
                billet.repo,
                GalleryNodeViewer(billet.cursor)
            )
            cursor.extrasStore.putString("extra_face_album_id", albumId)
            if (pos != null) {
                val nodePosition = billet.cursor.nodePositionForKey(pos.ts, pos.id)
                if (nodePosition >= 0) cursor.extrasStore.putInt(
                    "extra_current_position",
                    nodePosition
                )
            }
            return cursor
        }
        //endregion

        //region Duplicates group
        fun createDuplicatesGroupContext(
            billet: GalleryList.Billet,
            duplicatesGroupId: String,
            pos: LmdbKey?
        ): CloudFileCursor {
            val cursor = CloudFileCursor(
                billet.repo,
                GalleryNodeViewer(billet.cursor)
            )
            cursor.extrasStore.putString("extra_duplicates_group_id", duplicatesGroupId)
            if (pos != null) {
                val nodePosition = billet.cursor.nodePositionForKey(pos.ts, pos.id)
                if (nodePosition >= 0) cursor.extrasStore.putInt(
                    "extra_current_position",
                    nodePosition
                )
            }
            return cursor
        }
        //endregion

        fun createUserAlbumContext(
            billet: GalleryList.Billet,
            albumId: String,
            pos: LmdbKey?
        ): CloudFileCursor {
            val cursor = CloudFileCursor(
                billet.repo,
                GalleryNodeViewer(billet.cursor)
            )
            cursor.extrasStore.putString("extra_user_album_id", albumId)
            if (pos != null) {
                val nodePosition = billet.cursor.nodePositionForKey(pos.ts, pos.id)
                if (nodePosition >= 0) cursor.extrasStore.putInt(
                    "extra_current_position",
                    nodePosition
                )
            }
            return cursor
        }

        /**
         * Tagged with the trip album id, following the same position rule as the other gallery
         * factories.
         */
        fun createTripAlbumContext(
            billet: GalleryList.Billet,
            tripAlbumId: String,
            pos: LmdbKey?
        ): CloudFileCursor {
            val cursor = CloudFileCursor(
                billet.repo,
                GalleryNodeViewer(billet.cursor)
            )
            cursor.extrasStore.putString("extra_trip_album_id", tripAlbumId)
            if (pos != null) {
                val nodePosition = billet.cursor.nodePositionForKey(pos.ts, pos.id)
                if (nodePosition >= 0) cursor.extrasStore.putInt(
                    "extra_current_position",
                    nodePosition
                )
            }
            return cursor
        }

        /**
         * Carries no album tag, and the position extra is always written with whatever the lookup
         * returns, including a negative value for an unknown key.
         */
        fun createGalleryContext(
            billet: GalleryList.Billet,
            pos: LmdbKey
        ): CloudFileCursor {
            val cursor = CloudFileCursor(
                billet.repo,
                GalleryNodeViewer(billet.cursor)
            )
            val nodePosition = billet.cursor.nodePositionForKey(pos.ts, pos.id)
            cursor.extrasStore.putInt("extra_current_position", nodePosition)
            return cursor
        }

        /**
         * Falls back to defaultPosition when the key is not found, for example a lookup result of
         * -1 with defaultPosition 0 stores 0.
         */
        fun createGalleryContext(
            billet: GalleryList.Billet,
            key: LmdbKey,
            defaultPosition: Int
        ): CloudFileCursor {
            val cursor = CloudFileCursor(
                billet.repo,
                GalleryNodeViewer(billet.cursor)
            )
            var nodePosition = billet.cursor.nodePositionForKey(key.ts, key.id)
            if (nodePosition < 0) nodePosition = defaultPosition
            cursor.extrasStore.putInt("extra_current_position", nodePosition)
            return cursor
        }
    }

    /**
     * Column order is the enum order: getColumnIndex, getColumnName and all typed getters index
     * Field.values(), so reordering entries changes every column index seen by callers.
     */
    enum class Field(val columnName: String) {
        ID(BaseColumns._ID),
        NAME("name"),
        SIZE("size"),
        MTIME("modified_time"),
        REAL_MTIME("real_mtime"),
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
        NODE_IN_GROUP("node_in_group"),
        NODE_CLUSTER_ID("node_cluster_id"),
        FOLDER_TYPE("folderType"),
        TMP_STATE("state"),
        TMP_STATE_CODE("state_code"),
        TMP_STATE_RAW_DATA("state_raw_data"),
        TMP_PROGRESS("progress"),
        TMP_LOCAL_FILENAME("local_file_name"),
        TMP_SELECTION("selection"),
        TMP_NAME_LOWCASE("nameLowcase"),
        TMP_HEADER_FLAG("isHeader"),
        TMP_HEADER_TITLE("headerTitle");

        val columnIndex: Int = ordinal
    }

    // Helpers
    // -------------------------------------------------------------------------
    private fun isFolder(node: Node): Int {
        // Returns 1 for anything that is not a file, so mount points and shared or family
        // directories also count as folders here.
        return if (isFile(node)) ZERO_INT_VALUE else ONE_INT_VALUE
    }

    /**
     * Gives -1 when the node has no file info or no tagger info.
     */
    private fun getClusterId(node: Node) = node.fileInfo?.taggerInfo?.clusterId ?: -1L

    /**
     * Only a gallery viewer knows about groups; album-backed cursors report every row as
     * ungrouped.
     */
    private fun isNodeInGroup(pos: Int): Boolean {
        return if (nodeViewer is GalleryNodeViewer) {
            nodeViewer.nodeInGroup(pos)
        } else {
            false
        }
    }

    /**
     * Get the folder type of the current node
     *
     * @return ordinal of the matching CloudFolder.CloudFolderType
     */
    private fun getFolderType(): Int {
        // Requires a current row that is not a file. Predicates are tested in order and the first
        // match wins, so family and shared directories are reported before the generic folder test
        // is reached.
        val node = checkNotNull(currentNode)
        check(!isFile(node))

        return if (isFamilyDir(node)) {
            CloudFolder.CloudFolderType.FAMILY.ordinal
        } else if (isSharedDir(node)) {
            CloudFolder.CloudFolderType.SHARED.ordinal
        } else if (ru.pelraro.cloud.lmdb.isFolder(node)) {
            CloudFolder.CloudFolderType.GENERIC.ordinal
        } else if (isMountPoint(node)) {
            CloudFolder.CloudFolderType.MOUNT_POINT.ordinal
        } else {
            throw IllegalStateException("Attribute ${node.remoteAttributes.toInt()} doesn't match any type")
        }
    }

    /**
     * Files get a kind from FileUtils based on the name; directories get fixed codes chosen in
     * this order, with 1002 for any directory not matched earlier.
     */
    private fun getMimeType(node: Node): Int {
        return when {
            isFile(node) -> FileUtils.getFileKind(node.name)
            isFamilyDir(node) -> 10002
            ru.pelraro.cloud.lmdb.isFolder(node) -> 1000
            else -> 1002
        }
    }

    /**
     * Opens a cursor context for the viewer's transaction and resolves the path of the node
     * wrapped by the gallery node.
     */
    private fun getParentPath(galleryNode: GalleryNode): String {
        val context = nodeRepository.beginCursorContext(nodeViewer.transactionId)!!
        return getParentPath(
            context,
            galleryNode.node
        )
    }

    /**
     * Value of the ATTRS column: the stored remote attributes, with any favourite override applied
     * only when the node has a key.
     */
    private fun processRemoteAttributes(node: Node): Int {
        val rAttr = node.remoteAttributes.toInt()
        val key = node.lmdbKey()
        return if (key != null) {
            addFavouriteBitIfExists(key, rAttr)
        } else {
            rAttr
        }
    }

    /**
     * Valid rows are 0 until size; with an empty viewer no position passes.
     */
    private fun isPositionCorrect(position: Int) = position >= 0 && position < nodeViewer.size
    // -------------------------------------------------------------------------

    override fun getColumnName(index: Int): String {
        // An index outside the Field range throws ArrayIndexOutOfBoundsException rather than
        // returning null.
        return Field.values()[index].columnName
    }

    override fun getColumnNames(): Array<String> {
        return Field.values().map { it.columnName }.toTypedArray()
    }

    override fun getColumnCount(): Int {
        return Field.values().size
    }

    /**
     * Only the hash, node id, revision, tree id and raw state columns are blobs; revision and tree
     * id open a repository context each call, the raw state is always null, and other columns
     * throw NoSuchFieldException.
     */
    override fun getBlob(index: Int): ByteArray? {
        val node = checkNotNull(currentNode)
        val field = Field.values()[index]
        return when (field) {
            Field.SHA1 -> {
                node.fileInfo?.digest
            }
            Field.NODE_ID -> {
                node.remoteId
            }
            Field.REVISION -> {
                val context =
                    nodeRepository.beginCursorContext(nodeViewer.transactionId)!!
                getRevision(
                    context,
                    node
                )
            }
            Field.TREE_ID -> {
                val context =
                    nodeRepository.beginCursorContext(nodeViewer.transactionId)!!
                getTreeId(
                    context,
                    node
                )
            }
            Field.TMP_STATE_RAW_DATA -> {
                null
            }
            else -> throw NoSuchFieldException("Cannot getBlob for ${field.name} field")
        }
    }

    /**
     * Read from the viewer on every call rather than cached, so range checks follow the viewer's
     * current size.
     */
    override fun getCount(): Int {
        return nodeViewer.size
    }

    override fun getPosition(): Int {
        return currentPosition
    }

    override fun move(offset: Int): Boolean {
        return moveToPosition(currentPosition + offset)
    }

    /**
     * A failed move clears the current node and sets the position to -1 or to count, so moving past
     * either end leaves no current row.
     */
    override fun moveToPosition(position: Int): Boolean {
        // A valid move fetches the node from the viewer each time, even when moving to the same
        // position again.
        if (isPositionCorrect(position)) {
            currentNode = nodeViewer.getNode(position)
            currentPosition = position
            return true
        } else {
            currentNode = null
            // Clamps to -1 or count so isBeforeFirst and isAfterLast can detect a move past either
            // end.
            currentPosition = if (position < 0) -1 else nodeViewer.size
            return false
        }
    }

    override fun moveToFirst(): Boolean {
        return moveToPosition(0)
    }

    override fun moveToLast(): Boolean {
        // On an empty cursor this asks for -1, so it returns false and leaves the position at -1.
        return moveToPosition(count - 1)
    }

    override fun moveToNext(): Boolean {
        return moveToPosition(currentPosition + 1)
    }

    override fun moveToPrevious(): Boolean {
        return moveToPosition(currentPosition - 1)
    }

    override fun isFirst(): Boolean {
        return currentPosition == 0
    }

    override fun isLast(): Boolean {
        // The count guard keeps an empty cursor from matching, since its -1 start equals size
        // minus one.
        return count != 0 && currentPosition == nodeViewer.size - 1
    }

    override fun isBeforeFirst(): Boolean {
        // An empty cursor is always before first, whatever its position.
        return if (count == 0) {
            true
        } else currentPosition == -1
    }

    override fun isAfterLast(): Boolean {
        return if (count == 0) {
            // A failed move past the end sets the position to count, so this is true after such a
            // move or when the cursor is empty.
            true
        } else currentPosition == count
    }

    /**
     * Matching ignores case, so "NAME" finds the name column; -1 when no column has that name.
     */
    override fun getColumnIndex(name: String): Int {
        return Field.values().indexOfFirst { it.columnName.equals(name, ignoreCase = true) }
    }

    override fun getColumnIndexOrThrow(columnName: String): Int {
        val index = getColumnIndex(columnName)
        if (index >= 0) {
            return index
        } else {
            // The list of names is only for the message, so a failure building it falls back to an
            // empty string instead of hiding the real error.
            val availableColumns = try {
                Arrays.toString(columnNames)
            } catch (e: Throwable) {
                ""
            }
            throw IllegalArgumentException("column '$columnName' does not exist. " + "Available columns: $availableColumns")
        }
    }

    /**
     * The temporary state, progress and header columns always read 0; FOLDER_TYPE throws
     * IllegalStateException on a file row because getFolderType checks for a non-file.
     */
    override fun getInt(index: Int): Int {
        val node = checkNotNull(currentNode)
        val pos = currentPosition

        return when (val field = Field.values()[index]) {
            Field.ID -> node.localId
            Field.ATTRS -> processRemoteAttributes(node)
            Field.FLAGS -> node.localAttributes
            Field.MIME_TYPE -> getMimeType(node)
            Field.IS_FOLDER -> isFolder(node)
            Field.NODE_IN_GROUP -> if (isNodeInGroup(pos)) 1 else 0
            Field.FOLDER_TYPE -> getFolderType()
            Field.TMP_STATE_CODE,
            Field.TMP_PROGRESS,
            Field.TMP_HEADER_FLAG,
            Field.TMP_STATE -> 0
            else -> throw NoSuchFieldException("Cannot getInt for ${field.name} field")
        }
    }

    /**
     * MTIME is REAL_MTIME scaled by 1000, for example a modified time of 1000 reads 1000 here and
     * 1000000 as MTIME.
     */
    override fun getLong(index: Int): Long {
        val node = checkNotNull(currentNode)
        val pos = currentPosition

        return when (val field = Field.values()[index]) {
            Field.ID -> node.localId.toLong()
            Field.MTIME -> getModifiedTime(node) * 1000
            Field.REAL_MTIME -> getModifiedTime(node)
            Field.SIZE -> node.size
            // Also readable through getInt, and both forms give 1 or 0.
            Field.NODE_IN_GROUP -> if (isNodeInGroup(pos)) 1 else 0
            Field.NODE_CLUSTER_ID -> getClusterId(node).toLong()
            Field.TMP_SELECTION -> 0
            else -> throw NoSuchFieldException("Cannot getLong for ${field.name} field")
        }
    }

    /**
     * No column is typed as short, float or double, so these getters always throw.
     */
    override fun getShort(index: Int): Short {
        throw NoSuchFieldException("Cannot getShort for $index column index")
    }

    override fun getFloat(index: Int): Float {
        throw NoSuchFieldException("Cannot getFloat for $index column index")
    }

    override fun getDouble(index: Int): Double {
        throw NoSuchFieldException("Cannot getDouble for $index column index")
    }

    /**
     * The when has no else branch, so every Field entry must be listed here; adding a column
     * without a type here stops the code from compiling.
     */
    override fun getType(index: Int): Int {
        val field = Field.values()[index]
        return when (field) {
            Field.ID,
            Field.SIZE,
            Field.MTIME,
            Field.REAL_MTIME,
            Field.ATTRS,
            Field.FLAGS,
            Field.MIME_TYPE,
            Field.IS_FOLDER,
            Field.NODE_IN_GROUP,
            Field.NODE_CLUSTER_ID,
            Field.FOLDER_TYPE,
            Field.TMP_HEADER_FLAG,
            Field.TMP_STATE,
            Field.TMP_STATE_CODE,
            Field.TMP_PROGRESS,
            Field.TMP_SELECTION
            -> Cursor.FIELD_TYPE_INTEGER

            Field.SHA1,
            Field.NODE_ID,
            Field.REVISION,
            Field.TREE_ID,
            Field.TMP_STATE_RAW_DATA
            -> Cursor.FIELD_TYPE_BLOB

            Field.FULL_PATH,
            Field.FULL_PATH_LOW_CASE,
            Field.FULL_PATH_AND_NAME,
            Field.NAME,
            Field.TMP_HEADER_TITLE,
            Field.TMP_LOCAL_FILENAME,
            Field.TMP_NAME_LOWCASE
            -> Cursor.FIELD_TYPE_STRING
        }
    }

    /**
     * The path columns each open a repository context; FULL_PATH_AND_NAME joins parent path and
     * name with a slash, for example "/Photos" and "a.jpg" give "/Photos/a.jpg"; lowercasing uses
     * the default locale.
     */
    override fun getString(index: Int): String? {
        val node = checkNotNull(currentNode)

        return when (val field = Field.values()[index]) {
            Field.NAME -> node.name
            Field.FULL_PATH_AND_NAME -> {
                val context =
                    nodeRepository.beginCursorContext(nodeViewer.transactionId)!!
                "${getParentPath(context, node)}/${node.name}"
            }
            Field.FULL_PATH -> {
                val context =
                    nodeRepository.beginCursorContext(nodeViewer.transactionId)!!
                getParentPath(context, node)
            }
            Field.FULL_PATH_LOW_CASE -> {
                val context =
                    nodeRepository.beginCursorContext(nodeViewer.transactionId)!!
                getParentPath(context, node).lowercase(Locale.getDefault())
            }
            Field.TMP_NAME_LOWCASE -> {
                node.name.lowercase(Locale.getDefault())
            }
            Field.TMP_LOCAL_FILENAME,
            Field.TMP_HEADER_TITLE -> {
                null
            }
            else -> throw NoSuchFieldException("Cannot getString for ${field.name} field")
        }
    }

    override fun copyStringToBuffer(columnIndex: Int, buffer: CharArrayBuffer?) {
        throw IllegalStateException("not implemented")
    }

    /**
     * Reports null only for indexes outside the column range, so any in-range column reads as not
     * null even when its getter returns null, as TMP_STATE_RAW_DATA does.
     */
    override fun isNull(index: Int): Boolean {
        return index < 0 || index >= Field.values().size // everything else is not null
    }

    @Deprecated(message = "deprecated in android code")
    override fun deactivate() {
        throw IllegalStateException("not implemented")
    }

    @Deprecated(message = "deprecated in android code")
    override fun requery(): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun close() {
        cLogD(CloudFileCursor::class.java.name) { "close need to be implemented" }
        // Dropping the overrides makes ATTRS revert to the stored attributes; the closed flag is
        // read only by isClosed, not by the getters or moves.
        favouriteBitSet.clear()
        closed = true
    }

    override fun isClosed(): Boolean {
        cLogD(CloudFileCursor::class.java.name) { "isClosed need to be implemented" }
        return closed
    }

    override fun registerContentObserver(observer: ContentObserver?) {
        // Observers are only logged and never stored, so no change notifications are delivered.
        d(TAG) { "registerContentObserver not implemented" }
    }

    override fun unregisterContentObserver(observer: ContentObserver?) {
        d(TAG) { "unregisterContentObserver not implemented" }
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {
        d(TAG) { "registerDataSetObserver not implemented" }
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        d(TAG) { "unregisterDataSetObserver not implemented" }
    }

    override fun setNotificationUri(cr: ContentResolver?, uri: Uri?) {
        throw IllegalStateException("not implemented")
    }

    override fun getNotificationUri(): Uri {
        throw IllegalStateException("not implemented")
    }

    override fun getWantsAllOnMoveCalls(): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun setExtras(bundle: Bundle) {
        // Clearing first removes the factory tags, so after this call the companion predicates and
        // getCurrentPosition see only the keys in the new bundle.
        extrasStore.clear()
        extrasStore.putAll(bundle)
    }

    override fun getExtras(): Bundle = extrasStore

    override fun respond(extras: Bundle?): Bundle {
        throw IllegalStateException("not implemented")
    }

    /**
     * Only gallery-backed cursors have clusters; returns null for other viewers or an unknown
     * cluster id. Each group node is paired with its parent path resolved through one shared
     * context, and the group's mainPos is passed through unchanged.
     */
    override fun getClusterInfo(clusterId: Long): ClusterInfo? {
        if (nodeViewer is GalleryNodeViewer) {
            val nodeGroup = nodeViewer.nodeGroup(clusterId)
            if (nodeGroup != null) {
                // An existing group with no nodes throws IllegalStateException instead of
                // returning an empty cluster.
                check(nodeGroup.nodes.isNotEmpty())
                val lmdbNodes = mutableListOf<LmdbNode>()
                val context =
                    nodeRepository.beginCursorContext(nodeViewer.transactionId)!!
                for (node in nodeGroup.nodes) {
                    val parentPath = getParentPath(
                        context,
                        node
                    )
                    lmdbNodes.add(LmdbNode.create(node, parentPath))
                }
                return ClusterInfo(nodeGroup.mainPos, lmdbNodes)
            }
        }
        return null
    }

    /**
     * Update node's favourite state
     *
     * @param position position of the node
     * @param attributes updated attributes
     */
    fun updateFileAttributes(position: Int, attributes: Int) {
        // Reuses the loaded node when the position is the current one and fetches it otherwise; an
        // out-of-range position or a node without a key changes nothing.
        val node: Node? = if (position == currentPosition) {
            currentNode
        } else {
            if (isPositionCorrect(position)) {
                nodeViewer.getNode(position)
            } else {
                null
            }
        }
        if (node != null) {
            val key = node.lmdbKey()
            if (key != null) {
                val isFavourite =
                    (attributes and 4) != 0
                favouriteBitSet[key] = isFavourite
            }
        }
    }
}
