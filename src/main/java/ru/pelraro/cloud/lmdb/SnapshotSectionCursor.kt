/*
 * Presents the nodes of a SectionCursor as an Android Cursor and, when the sort type is DATE, adds
 * one header row for each section that is not FOLDERS. The constructor works out the row count and
 * builds a TreeMap from each header's row position to a SectionMeta. moveToPosition maps a row
 * either to that header or to a node index, shifted back by the number of headers up to it, and
 * stores the result in currentItem. The typed getters treat the column index as a Field ordinal
 * and answer from currentItem, so a move must come before any getter; without DATE sort, rows map
 * one-to-one to nodes.
 */
package ru.pelraro.cloud.lmdb

import android.content.ContentResolver
import android.database.CharArrayBuffer
import android.database.ContentObserver
import android.database.Cursor
import android.database.DataSetObserver
import android.net.Uri
import android.os.Bundle
import android.util.Log
import ru.pelraro.cloud.utils.FileTypeUtils
import java.util.Locale
import java.util.TreeMap

/**
 * After construction only the position, the current item, the section cache and extras change;
 * close only sets a flag, and neither moves nor getters check it.
 */
class SnapshotSectionCursor(
    private val nodeRepository: NodeRepository,
    private val sectionCursor: SectionCursor
) : Cursor {

    /**
     * Keys are header row positions in ascending order, so floorEntry finds the header at or
     * before a row; the map stays empty unless the sort type is DATE.
     */
    private val sectionContainer = TreeMap<Int, SectionMeta>()
    /**
     * Node count plus one per header row, fixed at construction.
     */
    private val cursorLength: Int
    /**
     * -1 means before first and count means after last; moveToPosition sets one of these on any
     * out-of-range target.
     */
    private var currentPosition = -1
    private var isClosed = false
    /**
     * Starts as Bundle.EMPTY; setExtras replaces it and getExtras hands back that same object.
     */
    private var extras: Bundle = Bundle.EMPTY


    /**
     * startIndex..endIndex are the section's node indexes in the section cursor and metaIndex is
     * the header's row. cursorOffset is the number of headers up to and including this one,
     * subtracted from a row to get a node index; as a data class its hashCode also serves as the
     * header row id.
     */
    private data class SectionMeta(
        val startIndex: Int,
        val endIndex: Int,
        val metaIndex: Int,
        val cursorOffset: Int,
        val sectionType: SectionType,
        val sectionValue: SectionValue
    )

    /**
     * Last header found by getMetaForPosition, so sequential moves inside one section skip the
     * TreeMap lookup.
     */
    private var sectionCacheItem: SectionMeta? = null
    private fun getMetaForPosition(mPos: Int): SectionMeta? {
        sectionCacheItem?.let { cached ->
            val nodeIndex = mPos - cached.cursorOffset
            // позиция внутри закэшированной секции или это её заголовок
            if (nodeIndex in cached.startIndex..cached.endIndex || mPos == cached.metaIndex) {
                // Example: cached offset 1 with nodes 3..5; row 6 gives node index 5 and is served
                // from the cache, while row 7 gives 6 and falls through to the map.
                return cached
            }
        }
        // ближайший заголовок секции, не дальше позиции
        val meta = sectionContainer.floorEntry(mPos)?.value
        // The cache is replaced even by null, which happens for the folder rows that sit before
        // the first header.
        sectionCacheItem = meta
        return meta
    }

    private fun isPositionCorrect(pos: Int): Boolean =
        if (sectionCursor.sortType() == SortType.DATE) {
            // In DATE sort the valid range also covers the header rows, which FOLDERS does not
            // get.
            pos in 0 until cursorLength
        } else {
            // Outside DATE sort no header rows exist, so this bound equals cursorLength.
            pos in 0 until sectionCursor.lengthOfNodes()
        }

    /**
     * Holds a Node, a SectionMeta for a header row, or null when before first or after last; on
     * null the getters throw IllegalStateException.
     */
    private var currentItem: Any? = null

    init {
        // Example: a folders section with nodes 0..2, then sections with nodes 3..5 and 6..6. The
        // folders section sets the running row to 3; the first header gets row 3 and offset 1, its
        // nodes take rows 4..6, and the running row becomes 7; the second header gets row 7 and
        // offset 2, with its node on row 8; the count is 7 + 2 = 9.
        var count = sectionCursor.lengthOfNodes()
        if(sectionCursor.sortType() == SortType.DATE) {
            var sectionNumber = 0
            var countInSectionContainer = 0
            val sectionCnt = sectionCursor.lengthOfSections()
            for (sectionPos in 0 until sectionCnt) {
                val section = sectionCursor.sectionAtIndex(sectionPos)

                if (section.sectionType == SectionType.FOLDERS) {
                    // The running row is set to the folder node count, not added to, and the
                    // folders section gets no header or map entry, so its rows find no header and
                    // map straight to node indexes.
                    countInSectionContainer = (section.indexEnd - section.indexStart) + 1
                    continue
                }
                // смещение узлов секции = число заголовков до неё включительно
                sectionContainer[countInSectionContainer] = SectionMeta(
                    section.indexStart,
                    section.indexEnd,
                    countInSectionContainer,
                    ++sectionNumber,
                    section.sectionType,
                    section.sectionValue
                )
                // Step past the header row and then past the section's node rows.
                countInSectionContainer++
                countInSectionContainer += section.indexEnd - section.indexStart + 1
                // Each header row adds one to the count on top of the node count.
                count++
            }
        }
        cursorLength = count
    }


    override fun getPosition(): Int {
        return currentPosition
    }

    override fun getString(pos: Int): String? {
        // The column index is a Field ordinal; an index outside Field throws
        // ArrayIndexOutOfBoundsException before the item is checked.
        val f = Field.values()[pos]
        return when (val item = currentItem) {
            is Node -> {
                when (f) {
                    Field.NAME -> item.name
                    // The context from beginCursorContext is asserted with !!, so a null context
                    // throws NullPointerException; the same holds for the other path columns and
                    // for the tree id and revision blobs.
                    Field.FULL_PATH -> getParentPath(
                        nodeRepository.beginCursorContext(sectionCursor.transactionId())!!, item
                    )
                    Field.FULL_PATH_LOW_CASE -> getParentPath(
                        nodeRepository.beginCursorContext(sectionCursor.transactionId())!!, item
                    ).lowercase(Locale.getDefault())
                    Field.FULL_PATH_AND_NAME -> "${
                        getParentPath(nodeRepository.beginCursorContext(sectionCursor.transactionId())!!, item)
                    }/${item.name}"
                    Field.TMP_NAME_LOWCASE -> item.name.lowercase(Locale.getDefault())
                    Field.TMP_LOCAL_FILENAME -> null /*нет такого поля*/
                    else -> throw NoSuchFieldException("Cannot getString for ${f.name} field")
                }
            }
            is SectionMeta -> {
                val sVal = item.sectionValue
                when (f) {
                    Field.HEADER_TITLE -> {
                        // Header rows answer only HEADER_TITLE; every other string column throws
                        // NoSuchFieldException for them.
                        getHeaderTitle(sVal.type, sVal.value)
                    }
                    else -> throw NoSuchFieldException("Cannot getString for ${f.name} field")
                }
            }
            else -> throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        }
    }

    override fun getInt(pos: Int): Int {
        val f = Field.values()[pos]
        return when (val item = currentItem) {
            is Node -> {
                when (f) {
                    Field.ATTRS -> item.remoteAttributes
                    Field.FLAGS -> item.localAttributes
                    Field.MIME_TYPE -> getMimeType(item)
                    Field.ID -> item.localId
                    // IS_FOLDER is the negation of isFile, not a call to isFolder.
                    Field.IS_FOLDER -> if (!isFile(item)) 1 else 0
                    Field.TMP_STATE -> 0 /*нет такого поля*/
                    Field.TMP_STATE_CODE -> 0 /*нет такого поля*/
                    Field.HEADER_FLAG -> 0 /*нет такого поля*/
                    Field.TMP_PROGRESS -> 0 /*нет такого поля*/
                    // toInt keeps only the low 32 bits of the modified time; getLong returns the
                    // full value.
                    Field.MTIME -> getModifiedTime(item).toInt()
                    Field.FOLDER_TYPE -> getFolderType(item)
                    else -> throw NoSuchFieldException("Cannot getInt for ${f.name} field")
                }
            }
            is SectionMeta -> {
                when (f){
                    // The header id is the data-class hashCode, the same value getLong returns.
                    Field.ID -> item.hashCode()
                    // HEADER_FLAG is 1 for headers and 0 for nodes, which is how the two row kinds
                    // are told apart.
                    Field.HEADER_FLAG -> 1
                    else -> throw NoSuchFieldException("Cannot getInt for ${f.name} field")
                }
            }
            else -> throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        }
    }

    /**
     * Names follow Field order, so a name's position here equals the column index the getters use.
     */
    override fun getColumnNames(): Array<String> = Field.values().map { it.getColumnName() }.toTypedArray()
    override fun getColumnName(columnIndex: Int): String = Field.values()[columnIndex].getColumnName()
    override fun getColumnCount(): Int = Field.values().size
    override fun isClosed(): Boolean = isClosed
    override fun close() {
        // A second close is ignored.
        if (isClosed) return
        isClosed = true
    }

    /**
     * An empty cursor reports both before first and after last whatever its position.
     */
    override fun isBeforeFirst(): Boolean = if(count == 0) true else currentPosition == -1
    override fun isAfterLast(): Boolean = if(count == 0) true else currentPosition == count
    override fun getCount(): Int = cursorLength
    /**
     * A -1 from getColumnIndex becomes IllegalArgumentException; the name list is built inside
     * try, so a failure there only logs and leaves the list empty.
     */
    override fun getColumnIndexOrThrow(columnName: String): Int {
        return getColumnIndex(columnName).takeIf { it >= 0 }
            ?: throw IllegalArgumentException(
                "column '$columnName' does not exist. Available columns: ${
                    try {
                        columnNames.contentToString()
                    } catch (e: Exception) {
                        Log.d(TAG, "Cannot collect column names for debug purposes", e)
                        ""
                    }
                }"
            )
    }

    override fun getColumnIndex(columnName: String): Int {
        // The match ignores case, so "NAME" and "name" both give the ordinal of NAME.
        Field.values().forEach { field ->
            if (field.getColumnName().equals(columnName, ignoreCase = true)) {
                return field.getColumnIndex()
            }
        }
        return -1
    }

    override fun getLong(pos: Int): Long {
        val f = Field.values()[pos]
        return when (val item = currentItem) {
            is Node -> {
                when (f) {
                    Field.SIZE -> item.size
                    Field.ID -> item.localId.toLong()
                    Field.MTIME -> getModifiedTime(item)
                    Field.TMP_SELECTION -> 0
                    else -> throw NoSuchFieldException("Cannot getLong for ${f.name} field")
                }
            }
            is SectionMeta -> {
                when (f){
                    // Same hashCode as getInt, widened to Long.
                    Field.ID -> item.hashCode().toLong()
                    else -> throw NoSuchFieldException("Cannot getLong for ${f.name} field")
                }
            }
            else -> throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        }
    }

    /**
     * Returns false and moves to before first or after last when the position is out of range.
     */
    override fun moveToPosition(position: Int): Boolean {
        if (!isPositionCorrect(position)) {
            // A negative target parks at -1 and a too-large one at count, so moveToNext from the
            // last row ends after last and moveToPrevious from there returns to the last row.
            currentPosition = if (position < 0) -1 else count
            currentItem = null
            return false
        }

        if (sectionCursor.sortType() == SortType.DATE) {
            getMetaForPosition(position)?.let { sectionContainerItem ->
                currentItem = when(sectionContainerItem.metaIndex){
                    position -> {
                        sectionContainerItem
                    }
                    else -> {
                        // Example: row 8 with offset 2 maps to node index 6.
                        sectionCursor.nodeAtIndex(position - sectionContainerItem.cursorOffset)
                    }
                }
                currentPosition = position
                return true
            }
        }
        // Reached outside DATE sort, and in DATE sort for rows before the first header, which are
        // the folder rows.
        currentItem = sectionCursor.nodeAtIndex(position)
        currentPosition = position
        return true
    }

    override fun getBlob(pos: Int): ByteArray? {
        val f = Field.values()[pos]
        val item = currentItem
        // Header rows and empty positions have no blob columns and throw here.
        if (item !is Node) throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        return when (f) {
            Field.NODE_ID -> { item.remoteId }
            Field.SHA1 -> item.fileInfo?.digest
            Field.TREE_ID -> getTreeId(
                nodeRepository.beginCursorContext(sectionCursor.transactionId())!!, item
            )
            Field.REVISION -> getRevision(
                nodeRepository.beginCursorContext(sectionCursor.transactionId())!!, item
            )
            Field.TMP_STATE_RAW_DATA -> null /*нет такого поля*/
            else -> throw NoSuchFieldException("Cannot getBlob for ${f.name} field")
        }
    }

    // == other ==
    override fun unregisterDataSetObserver(observer: DataSetObserver?) {}
    override fun getNotificationUri(): Uri {
       TODO("not implemented")
    }
    override fun getExtras(): Bundle = extras
    override fun setNotificationUri(cr: ContentResolver?, uri: Uri?) {
        TODO("not implemented")
    }
    override fun registerDataSetObserver(observer: DataSetObserver?) {}
    override fun deactivate() {
        TODO("not implemented")
    }
    /**
     * Relative moves go through moveToPosition, so out-of-range targets return false and leave the
     * cursor before first or after last.
     */
    override fun move(offset: Int): Boolean = moveToPosition(position + offset)
    override fun isFirst(): Boolean = position == 0
    override fun getDouble(pos: Int): Double {
        throw NoSuchFieldException("Cannot getDouble for $pos column index")
    }
    override fun getFloat(pos: Int): Float {
        throw NoSuchFieldException("Cannot getFloat for $pos column index")
    }
    override fun getWantsAllOnMoveCalls(): Boolean {
        TODO("not implemented")
    }
    override fun registerContentObserver(observer: ContentObserver?) {}
    override fun setExtras(extras: Bundle) {
        this.extras = extras
    }
    override fun unregisterContentObserver(observer: ContentObserver?) {}
    override fun requery(): Boolean {
        TODO("not implemented")
    }
    /**
     * An empty cursor never reports a last row.
     */
    override fun isLast(): Boolean = count != 0 && position == count-1
    override fun copyStringToBuffer(columnIndex: Int, buffer: CharArrayBuffer?) {
        TODO("not implemented")
    }
    override fun moveToFirst(): Boolean = moveToPosition(0)
    override fun moveToPrevious(): Boolean = moveToPosition(position-1)
    override fun respond(extras: Bundle?): Bundle {
        TODO("not implemented")
    }
    /**
     * Column indexes outside the Field range count as null, as do node-row columns whose getter
     * returns null: the local file name, raw state data, a missing sha1 or node id, and the tree id
     * of a file or non-root folder.
     */
    override fun isNull(columnIndex: Int): Boolean {
        val fields = Field.values()
        // Column indexes outside Field report null instead of throwing.
        if (columnIndex < 0 || columnIndex >= fields.size) return true
        val item = currentItem
        // Every check requires a Node, so header rows and empty positions report false for every
        // in-range column.
        return when (fields[columnIndex]) {
            Field.TMP_LOCAL_FILENAME, Field.TMP_STATE_RAW_DATA -> item is Node
            Field.SHA1 -> item is Node && item.fileInfo?.digest == null
            Field.NODE_ID -> item is Node && item.remoteId == null
            Field.TREE_ID -> item is Node && (item.isFile || (item.isFolder && !item.isRootDir))
            else -> false
        }
    }
    override fun moveToLast(): Boolean = moveToPosition(count-1)
    override fun moveToNext(): Boolean = moveToPosition(position+1)

    /**
     * A copy of the header row positions in ascending order; empty unless the sort type is DATE.
     */
    fun getSectionPosition(): ArrayList<Int> {
        return ArrayList(sectionContainer.keys)
    }

    override fun getShort(columnIndex: Int): Short {
        throw NoSuchFieldException("Cannot getShort for $columnIndex column index")
    }

    /**
     * The type depends only on the column, not on the current row; the when lists every Field with
     * no else, so a new Field constant must be added here before it compiles.
     */
    override fun getType(pos: Int): Int {
        return when (Field.values()[pos]) {
            Field.ID,
            Field.SIZE,
            Field.MTIME,
            Field.ATTRS,
            Field.FLAGS,
            Field.MIME_TYPE,
            Field.IS_FOLDER,
            Field.FOLDER_TYPE,
            Field.HEADER_FLAG,
            Field.TMP_PROGRESS,
            Field.TMP_SELECTION,
            Field.TMP_STATE,
            Field.TMP_STATE_CODE -> Cursor.FIELD_TYPE_INTEGER
            Field.NAME,
            Field.FULL_PATH,
            Field.FULL_PATH_LOW_CASE,
            Field.FULL_PATH_AND_NAME,
            Field.TMP_NAME_LOWCASE,
            Field.TMP_LOCAL_FILENAME,
            Field.HEADER_TITLE -> Cursor.FIELD_TYPE_STRING
            Field.SHA1,
            Field.NODE_ID,
            Field.REVISION,
            Field.TREE_ID,
            Field.TMP_STATE_RAW_DATA -> Cursor.FIELD_TYPE_BLOB
        }
    }

    /**
     * The ordinal is the column index for every getter, so reordering constants changes every
     * column index.
     */
    enum class Field {
        ID {
            override fun getColumnName(): String = "_id"
        },
        NAME {
            override fun getColumnName(): String = "name"
        },
        SIZE {
            override fun getColumnName(): String = "size"
        },
        MTIME {
            override fun getColumnName(): String = "modified_time"
        },
        ATTRS {
            override fun getColumnName(): String = "attributes"
        },
        FLAGS {
            override fun getColumnName(): String = "node_flags"
        },
        SHA1 {
            override fun getColumnName(): String = "sha1"
        },
        NODE_ID {
            override fun getColumnName(): String = "nodeId"
        },
        REVISION {
            override fun getColumnName(): String = "revision"
        },
        TREE_ID {
            override fun getColumnName(): String = "treeId"
        },
        FULL_PATH {
            override fun getColumnName(): String = "fullpath"
        },
        FULL_PATH_LOW_CASE {
            override fun getColumnName(): String = "fullpathlowcase"
        },
        FULL_PATH_AND_NAME {
            override fun getColumnName(): String = "full_path_and_name"
        },
        MIME_TYPE {
            override fun getColumnName(): String = "mime_type"
        },
        HEADER_FLAG {
            override fun getColumnName(): String = "isHeader"
        },
        HEADER_TITLE {
            override fun getColumnName(): String = "headerTitle"
        },
        IS_FOLDER {
            override fun getColumnName(): String = "isfolder"
        },
        FOLDER_TYPE {
            override fun getColumnName(): String = "folderType"
        },
        TMP_STATE {
            override fun getColumnName(): String = "state"
        },
        TMP_STATE_CODE {
            override fun getColumnName(): String = "state_code"
        },
        TMP_STATE_RAW_DATA {
            override fun getColumnName(): String = "state_raw_data"
        },
        TMP_PROGRESS {
            override fun getColumnName(): String = "progress"
        },
        TMP_LOCAL_FILENAME {
            override fun getColumnName(): String = "local_file_name"
        },
        TMP_SELECTION {
            override fun getColumnName(): String = "selection"
        },
        TMP_NAME_LOWCASE {
            override fun getColumnName(): String = "nameLowcase"
        };

        /**
         * columnName defaults to the enum name, but every constant overrides getColumnName.
         */
        private val columnIndex : Int = ordinal
        private val columnName : String = name

        fun getColumnIndex(): Int = columnIndex

        open fun getColumnName(): String = columnName
    }

    companion object {
        private const val TAG = "SnaphotCursor"
        /**
         * The four listed date types map to fixed titles; any other type appends value, which must
         * then be non-null or !! throws NullPointerException.
         */
        private fun getHeaderTitle(type: DateType, value: String?): String {
            return when(type){
                DateType.TODAY -> "h01"
                DateType.YESTERDAY -> "h02"
                DateType.SEVENDAYSAGO -> "h03"
                DateType.THIRTYDAYSAGO -> "h04"
                else -> "h05${value!!}"
            }
        }

        /**
         * A file gets its type from FileTypeUtils by name, a folder gets 1000, and a node that is
         * neither gets 1002.
         */
        private fun getMimeType(item: Node): Int {
            return when {
                isFile(item) -> {
                    FileTypeUtils.getFileType(item.name)
                }
                isFolder(item) -> {
                    1000
                }
                else -> {
                    1002
                }
            }
        }

    }
}
