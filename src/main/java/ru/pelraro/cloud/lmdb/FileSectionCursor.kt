/*
 * Presents the nodes of a SectionCursor as an Android Cursor. When the SDK cursor is sorted by
 * date, a header row is inserted before each non-folder section. The constructor builds a TreeMap
 * from each header's cursor position to its SectionMeta. moveToPosition looks up the nearest
 * header at or before a position, then either makes that header the current item or fetches the
 * node at the position minus the headers passed. Getters read columns from the current item, which
 * is a Node or a SectionMeta; some columns open a cursor context from NodeRepository for the SDK
 * cursor's transaction.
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
import java.util.TreeMap
import ru.pelraro.cloud.lmdb.FileSectionCursor.Field.*
import ru.pelraro.cloud.utils.FileUtils
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Every read depends on a prior successful move: before one, or after a failed one, there is no
 * current item and the typed getters throw IllegalStateException.
 */
class FileSectionCursor(repo: NodeRepository, sdkCursor: SectionCursor) : Cursor {
    companion object {
        private const val TAG = "FlatSectionCursor"
        private const val POSITION_UNDEFINED = -1

        /**
         * A section's node positions sit after its header, and cursorOffset counts the headers up
         * to and including this one, so subtracting it turns a cursor position back into an SDK
         * node index; with cursorOffset 1 and nodes 3..6, position 4 maps to node 3 and passes.
         */
        private fun isPositionNodeFromSection(position: Int, section: SectionMeta): Boolean =
            section.startIndex <= position - section.cursorOffset && position - section.cursorOffset <= section.endIndex

        /**
         * Four date types get fixed codes; any other appends dateValue to "h05" and throws
         * NullPointerException when dateValue is null.
         */
        private fun getHeaderTitle(sectionDateType: DateType, dateValue: String?): String =
            when (sectionDateType) {
                DateType.TODAY -> "h01"
                DateType.YESTERDAY -> "h02"
                DateType.SEVENDAYSAGO -> "h03"
                DateType.THIRTYDAYSAGO -> "h04"
                else -> "h05" + dateValue!!
            }

        /**
         * Files take their kind from FileUtils by name; for other nodes the checks run in this
         * order, so a node matching both isFamilyDir and isFolder gets 10002.
         */
        private fun getMimeType(node: Node): Int =
            when {
                node.isFile -> FileUtils.getFileKind(node.name)
                node.isFamilyDir -> 10002
                node.isFolder -> 1000
                else -> 1002
            }
    }

    private val nodeRepository = repo
    private val sectionCursor = sdkCursor
    /**
     * Keyed by each header row's cursor position, so floorEntry finds the header governing any
     * later position; it stays empty unless the sort type is DATE.
     */
    private val sectionContainer: TreeMap<Int, SectionMeta> = TreeMap()
    private var isClosed = false
    /**
     * -1 before the first move and after a failed move below zero.
     */
    private var currentPosition = POSITION_UNDEFINED
    /**
     * A Node for a node row, a SectionMeta for a header row, null when no valid position is held.
     */
    private var currentItem: Any? = null
    /**
     * Fixed at construction as the SDK node count plus one per header row.
     */
    private val cursorLength: Int
    /**
     * The last result of getMetaForPosition, so consecutive rows of one section skip the TreeMap
     * lookup; it can also hold null.
     */
    private var sectionCacheItem: SectionMeta? = null
    /**
     * Bundle.EMPTY until setExtras replaces it.
     */
    private var extras = Bundle.EMPTY

    init {
        // Example: folders at nodes 0..2, then sections with nodes 3..6 and 7..8; the first header
        // lands at 3 with cursorOffset 1, offset becomes 8, the second header lands at 8 with
        // cursorOffset 2, and count is 9 + 2 = 11.
        var offset = 0
        var sectionPosition = 0
        // Starts at the node count; each header found adds one.
        var filingOffset = sdkCursor.lengthOfNodes().toInt()
        if (sdkCursor.sortType() == SortType.DATE) {
            for (index in 0 until sdkCursor.lengthOfSections()) {
                val section = sectionCursor.sectionAtIndex(index)
                if (section.sectionType == SectionType.FOLDERS) {
                    // Folder rows get no header; the folder section's node count is assigned to
                    // offset, not added, and becomes the position of the next header.
                    offset = (section.indexEnd - section.indexStart + 1).toInt()
                } else {
                    // Every dated section gets a header row, so its nodes are shifted by the headers seen so far
                    sectionPosition++
                    sectionContainer[offset] = SectionMeta(
                        section.indexStart,
                        section.indexEnd,
                        offset,
                        sectionPosition,
                        section.sectionType,
                        section.sectionValue
                    )
                    // One position for the header itself, then one per node in the section, giving
                    // the next header's position.
                    offset++
                    offset += (section.indexEnd - section.indexStart + 1).toInt()
                    filingOffset++
                }
            }
        }
        // Without date sorting no headers exist, so count equals the SDK node count.
        cursorLength = filingOffset
    }

    /**
     * metaIndex is the header's own cursor position and cursorOffset the number of headers at or
     * before it; startIndex and endIndex are SDK node indices.
     */
    private data class SectionMeta(val startIndex: Int, val endIndex: Int, val metaIndex: Int, val cursorOffset: Int, val sectionType: SectionType, val sectionValue: SectionValue)

    /**
     * Declaration order defines column indices, so reordering or inserting a constant shifts every
     * index callers hold.
     */
    enum class Field() {
        ID() {
            override val columnName: String
                get() = "_id"
        },
        NAME() {
            override val columnName: String
                get() = "name"
        },
        SIZE() {
            override val columnName: String
                get() = "size"
        },
        MTIME() {
            override val columnName: String
                get() = "modified_time"
        },
        ATTRS() {
            override val columnName: String
                get() = "attributes"
        },
        FLAGS() {
            override val columnName: String
                get() = "node_flags"
        },
        SHA1() {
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
        HEADER_FLAG {
            override val columnName = "isHeader"
        },
        HEADER_TITLE {
            override val columnName = "headerTitle"
        },
        IS_FOLDER {
            override val columnName: String
                get() = "isfolder"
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
            override val columnName = "local_file_name"
        },
        TMP_SELECTION {
            override val columnName: String
                get() = "selection"
        },
        TMP_NAME_LOWCASE {
            override val columnName: String
                get() = "nameLowcase"
        };

        /**
         * Every constant here overrides this, so the enum name is used only for a constant added
         * without an override.
         */
        open val columnName: String
            get() = name
        /**
         * Equals the declaration position, which is how the getters index Field.values().
         */
        val columnIndex = ordinal
    }

    /**
     * A new list of header row positions in ascending key order, so callers can change it without
     * touching the map.
     */
    val sectionPosition: ArrayList<Int>
        get() = ArrayList<Int>(sectionContainer.keys)

    /**
     * A cache hit needs the position to be the cached header or inside its node range. On a miss,
     * floorEntry returns the nearest header at or before position, or null for folder rows ahead
     * of the first header, and that result replaces the cache. With headers at 3 and 8, position 7
     * gets the header at 3 and position 9 the one at 8.
     */
    private fun getMetaForPosition(position: Int): SectionMeta? {
        val cachedItem = sectionCacheItem
        if (cachedItem != null) {
            if (isPositionNodeFromSection(position, cachedItem) || isPositionSection(position, cachedItem)) {
                return cachedItem
            }
        }
        val internalPosition = sectionContainer.floorEntry(position)?.value
        sectionCacheItem = internalPosition
        return  internalPosition
    }

    /**
     * Sections are consulted only under date sorting; otherwise positions map one to one onto SDK
     * node indices.
     */
    private fun getSectionIfAvailable(sectionCursor: SectionCursor, position: Int): SectionMeta? {
        return when(sectionCursor.sortType()){
            SortType.DATE -> getMetaForPosition(position)
            else -> null
        }
    }

    /**
     * Names come in Field declaration order, matching the indices the getters accept.
     */
    override fun getColumnNames(): Array<String> = Field.values().map { it.columnName }.toTypedArray()

    override fun getColumnCount(): Int = Field.values().size

    /**
     * Indexing Field.values() throws ArrayIndexOutOfBoundsException for an index outside the
     * columns, before the current item is checked.
     */
    override fun getLong(index: Int): Long {
        val field = Field.values()[index]
        val cursorItem = currentItem
        return when (cursorItem) {
            is Node -> when (field) {
                Field.ID -> cursorItem.localId.toLong()
                Field.SIZE -> cursorItem.size.toLong()
                Field.MTIME -> cursorItem.modifiedTime.toLong()
                Field.TMP_SELECTION -> 0L
                else -> throw NoSuchFieldException("Cannot getLong for ${field.name} field")
            }
            is SectionMeta -> when (field) {
                // Header rows use the data class hashCode, built from all six fields, so two
                // headers with equal fields share an ID.
                Field.ID -> cursorItem.hashCode().toLong()
                else -> throw NoSuchFieldException("Cannot getLong for ${field.name} field")
            }
            else -> throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        }
    }

    override fun getShort(index: Int): Short = throw NoSuchFieldException("Cannot getShort for $index column index")

    /**
     * ID and MTIME are narrowed with toInt, which keeps only the low 32 bits of larger values.
     */
    override fun getInt(index: Int): Int {
        val field = Field.values()[index]
        val cursorItem = currentItem
        return when (cursorItem) {
            is Node -> when (field) {
                Field.ID -> cursorItem.localId.toInt()
                Field.MTIME -> cursorItem.modifiedTime.toInt()
                Field.ATTRS -> cursorItem.remoteAttributes
                Field.FLAGS -> cursorItem.localAttributes
                Field.MIME_TYPE -> getMimeType(cursorItem)
                Field.HEADER_FLAG -> 0
                // Any node that is not a file counts as a folder here, family directories
                // included.
                Field.IS_FOLDER -> if (cursorItem.isFile) 0 else 1
                Field.FOLDER_TYPE -> cursorItem.folderType
                Field.TMP_PROGRESS -> 0
                Field.TMP_STATE -> 0
                Field.TMP_STATE_CODE -> 0
                else -> throw NoSuchFieldException("Cannot getInt for ${field.name} field")
            }
            is SectionMeta -> when (field){
                Field.ID -> cursorItem.hashCode()
                // Header rows answer only ID and this flag as integers.
                Field.HEADER_FLAG -> 1
                else -> throw NoSuchFieldException("Cannot getInt for ${field.name} field")
            }
            else -> throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        }
    }

    override fun getFloat(index: Int): Float = throw NoSuchFieldException("Cannot getFloat for $index column index")

    override fun getDouble(index: Int): Double = throw NoSuchFieldException("Cannot getDouble for $index column index")

    /**
     * Header rows answer only HEADER_TITLE; node rows compute the path columns anew on every call.
     */
    override fun getString(index: Int): String? {
        val field = Field.values()[index]
        return when(val cursorItem = currentItem) {
            is SectionMeta -> {
                val sectionValue = cursorItem.sectionValue
                when (field) {
                    Field.HEADER_TITLE -> getHeaderTitle(sectionValue.type, sectionValue.value)
                    else -> throw NoSuchFieldException("Cannot getString for ${field.name} field")
                }
            }
            is Node -> when (field) {
                Field.NAME -> cursorItem.name
                Field.FULL_PATH -> {
                    // Each call opens a new cursor context for the SDK cursor's transaction, and
                    // the non-null assertion throws NullPointerException if the repository returns
                    // null.
                    val transactionId = sectionCursor.transactionId()
                    val context = nodeRepository.beginCursorContext(transactionId)
                    getParentPath(context!!, cursorItem)
                }
                Field.FULL_PATH_LOW_CASE -> {
                    val transactionId = sectionCursor.transactionId()
                    val context = nodeRepository.beginCursorContext(transactionId)
                    // Lowercasing uses the device's default locale, so the result can differ
                    // between locales.
                    getParentPath(context!!, cursorItem).lowercase(Locale.getDefault())
                }
                Field.FULL_PATH_AND_NAME -> {
                    val transactionId = sectionCursor.transactionId()
                    val context = nodeRepository.beginCursorContext(transactionId)
                    getParentPath(context!!, cursorItem) + "/" + cursorItem.name
                }
                Field.TMP_NAME_LOWCASE -> cursorItem.name.lowercase(Locale.getDefault())
                // Typed as a string column but always null for node rows.
                Field.TMP_LOCAL_FILENAME -> null
                else -> throw NoSuchFieldException("Cannot getString for ${field.name} field")
            }
            else ->  throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        }
    }

    override fun copyStringToBuffer(columnIndex: Int, buffer: CharArrayBuffer?) {
        throw IllegalStateException("not implemented")
    }

    /**
     * Unlike the other getters, a header row gets no column here at all; any non-Node item throws.
     */
    override fun getBlob(index: Int): ByteArray? {
        val field = Field.values()[index]
        val cursorItem = currentItem
        if (cursorItem is Node){
            return when (field) {
                // Null when the node has no fileInfo.
                SHA1 -> cursorItem.fileInfo?.digest
                NODE_ID -> cursorItem.remoteId
                Field.REVISION -> {
                    val transactionId = sectionCursor.transactionId()
                    val context = nodeRepository.beginCursorContext(transactionId)
                    // Like the path columns, REVISION and TREE_ID open a new cursor context on
                    // each call.
                    getRevision(context!!, cursorItem)
                }
                Field.TREE_ID ->{
                    val transactionId = sectionCursor.transactionId()
                    val context = nodeRepository.beginCursorContext(transactionId)
                    getTreeId(context!!, cursorItem)
                }
                Field.TMP_STATE_RAW_DATA -> null
                else -> throw NoSuchFieldException("Cannot getBlob for ${field.name} field")
            }
        } else {
            throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        }
    }

    override fun getColumnIndex(name: String): Int {
        val values = Field.values()
        // Case-insensitive linear search; the array index equals the column index because
        // columnIndex is the ordinal; -1 when nothing matches.
        return values.indices.firstOrNull { values[it].columnName.equals(name, true) }?: -1
    }

    override fun getColumnIndexOrThrow(columnName: String): Int {
        // runCatching keeps a failure while listing the columns from replacing this error; the
        // message then shows an empty list.
        return getColumnIndex(columnName).takeIf { it >= 0 }
            ?: throw IllegalArgumentException(
                "column \'$columnName\' does not exist. Available columns: ${
                    runCatching { columnNames.contentToString() }.getOrElse { "" }
                }"
            )
    }

    override fun getColumnName(index: Int): String {
        val values = Field.values()
        // Throws ArrayIndexOutOfBoundsException for an out-of-range index.
        return values[index].columnName
    }

    /**
     * Reports true for an index out of range. On node rows, string and blob column values are
     * checked as well.
     */
    override fun isNull(index: Int): Boolean {
        val values = Field.values()
        if (index !in values.indices) return true
        // Header rows report every column as non-null, even columns whose getters throw for
        // headers.
        if (currentItem !is Node) return false
        return when {
            // HEADER_TITLE is typed as a string, but getString throws for it on node rows, so it
            // is answered here without calling the getter.
            values[index] == HEADER_TITLE -> false
            // This runs the full getter, so path, revision and tree columns open a cursor context
            // just to test for null.
            getType(index) == Cursor.FIELD_TYPE_STRING -> getString(index) == null
            getType(index) == Cursor.FIELD_TYPE_BLOB -> getBlob(index) == null
            else -> false
        }
    }

    /**
     * The when has no else branch, so a new Field constant fails to compile until it is typed
     * here; the type is per column, not per row kind.
     */
    override fun getType(index: Int): Int = Field.values()[index].let {
        when(it){
            ID -> Cursor.FIELD_TYPE_INTEGER
            NAME -> Cursor.FIELD_TYPE_STRING
            SIZE -> Cursor.FIELD_TYPE_INTEGER
            MTIME -> Cursor.FIELD_TYPE_INTEGER
            ATTRS -> Cursor.FIELD_TYPE_INTEGER
            FLAGS -> Cursor.FIELD_TYPE_INTEGER
            SHA1 -> Cursor.FIELD_TYPE_BLOB
            NODE_ID -> Cursor.FIELD_TYPE_BLOB
            REVISION -> Cursor.FIELD_TYPE_BLOB
            TREE_ID -> Cursor.FIELD_TYPE_BLOB
            MIME_TYPE -> Cursor.FIELD_TYPE_INTEGER
            FULL_PATH -> Cursor.FIELD_TYPE_STRING
            FULL_PATH_LOW_CASE -> Cursor.FIELD_TYPE_STRING
            FULL_PATH_AND_NAME -> Cursor.FIELD_TYPE_STRING
            HEADER_FLAG -> Cursor.FIELD_TYPE_INTEGER
            HEADER_TITLE -> Cursor.FIELD_TYPE_STRING
            IS_FOLDER -> Cursor.FIELD_TYPE_INTEGER
            FOLDER_TYPE -> Cursor.FIELD_TYPE_INTEGER
            TMP_NAME_LOWCASE -> Cursor.FIELD_TYPE_STRING
            TMP_LOCAL_FILENAME -> Cursor.FIELD_TYPE_STRING
            TMP_SELECTION -> Cursor.FIELD_TYPE_INTEGER
            TMP_STATE -> Cursor.FIELD_TYPE_INTEGER
            TMP_STATE_CODE -> Cursor.FIELD_TYPE_INTEGER
            TMP_STATE_RAW_DATA -> Cursor.FIELD_TYPE_BLOB
            TMP_PROGRESS -> Cursor.FIELD_TYPE_INTEGER
        }
    }

    override fun getExtras(): Bundle = extras

    override fun setExtras(bundle: Bundle) {
        // The cursor itself never reads the bundle back.
        this.extras = bundle
    }

    /**
     * An invalid position sets currentPosition to -1 or to count, clears currentItem and returns
     * false.
     */
    override fun moveToPosition(position: Int): Boolean {
        return if (isPositionCorrect(position)){
            val currentSection = getSectionIfAvailable(sectionCursor, position)
            currentItem = if (currentSection != null){
                // With headers at 3 (cursorOffset 1) and 8 (cursorOffset 2), position 8 gives the
                // header, 9 gives SDK node 7, and 2, ahead of every header, gets no section and
                // reads node 2 directly.
                if (currentSection.metaIndex != position) {
                    sectionCursor.nodeAtIndex(position - currentSection.cursorOffset)
                } else {
                    currentSection
                }
            } else {
                sectionCursor.nodeAtIndex(position)
            }
            currentPosition = position
            true
        } else {
            currentPosition = if (position < 0) POSITION_UNDEFINED else count
            currentItem = null
            false
        }
    }

    override fun getPosition(): Int = currentPosition

    override fun getCount(): Int = cursorLength

    /**
     * Relative to the stored position, so from -1 move(1) lands on 0 and from count move(-1) lands
     * on the last row.
     */
    override fun move(offset: Int): Boolean = moveToPosition(currentPosition + offset)

    /**
     * With date sorting, the bound is count, which includes one header row per non-folder section.
     */
    private fun isPositionCorrect(position: Int): Boolean = if (sectionCursor.sortType() == SortType.DATE) {
        position >= 0 && position < count
    } else {
        // Equal to count here, since no header rows exist without date sorting.
        position >= 0 && position < sectionCursor.lengthOfNodes()
    }

    override fun getWantsAllOnMoveCalls(): Boolean = throw IllegalStateException("not implemented")

    override fun setNotificationUri(cr: ContentResolver?, uri: Uri?) {
        throw IllegalStateException("not implemented")
    }

    override fun getNotificationUri(): Uri = throw IllegalStateException("not implemented")

    // Observers are not supported; these calls are only logged
    override fun registerContentObserver(observer: ContentObserver?) {
        CloudLogger.m(TAG) { "registerContentObserver not implemented" }
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {
        CloudLogger.m(TAG) { "registerDataSetObserver not implemented" }
    }

    override fun unregisterContentObserver(observer: ContentObserver?) {
        CloudLogger.m(TAG) { "unregisterContentObserver not implemented" }
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
        CloudLogger.m(TAG) { "unregisterDataSetObserver not implemented" }
    }

    override fun requery(): Boolean = throw IllegalStateException("not implemented")

    /**
     * A second close does nothing. Closing only sets the flag and does not release the SDK cursor.
     */
    override fun close() {
        if (isClosed) {
            return
        }
        isClosed = true
    }

    override fun isClosed(): Boolean = isClosed

    /**
     * An empty cursor reports both before first and after last.
     */
    override fun isBeforeFirst(): Boolean = if (count == 0) {
        true
    } else {
        // Only -1 counts, so after a failed move past the end this is false.
        currentPosition == POSITION_UNDEFINED
    }


    /**
     * A failed move past the end stores count, so once the cursor is non-empty this returns true
     * after such a move.
     */
    override fun isAfterLast(): Boolean  = if (count == 0) {
        true
    } else {
        currentPosition == count
    }

    override fun moveToFirst(): Boolean  = moveToPosition(0)

    override fun moveToLast(): Boolean = moveToPosition(count - 1)

    /**
     * After a failed move past the end currentPosition is count, so moveToPrevious returns to the
     * last row.
     */
    override fun moveToNext(): Boolean = moveToPosition(currentPosition + 1)

    override fun moveToPrevious(): Boolean = moveToPosition(currentPosition - 1)

    override fun isFirst(): Boolean = currentPosition == 0

    /**
     * Without the count check, an empty cursor would report last at the starting position -1,
     * since count - 1 is also -1.
     */
    override fun isLast(): Boolean = count != 0 && currentPosition == count - 1

    override fun deactivate() {
        throw IllegalStateException("not implemented")
    }

    override fun respond(extras: Bundle?): Bundle {
        throw IllegalStateException("not implemented")
    }

    /**
     * A header row is recognised only by its own stored cursor position.
     */
    private fun isPositionSection(position: Int, section: SectionMeta): Boolean = position == section.metaIndex
}
