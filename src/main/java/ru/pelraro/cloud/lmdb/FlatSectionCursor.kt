/*
 * Presents a SectionCursor's nodes as an Android Cursor whose columns are the Field entries,
 * flattening all sections into one run of rows. Under DATE sort the constructor puts a header row
 * before every non-folder section and records each header's position in a TreeMap. moveToPosition
 * then maps a cursor position either to that header's SectionMeta or to a node index, found by
 * subtracting the number of headers at or before it. The getters read the currentItem set by the
 * last move. Header rows answer only ID, HEADER_FLAG and HEADER_TITLE, while node rows read node
 * fields or ask a NodeRepository cursor context opened with the section cursor's transaction id.
 */
package ru.pelraro.cloud.lmdb

import android.content.ContentResolver
import android.database.CharArrayBuffer
import android.database.ContentObserver
import android.database.Cursor
import android.database.DataSetObserver
import android.net.Uri
import android.os.Bundle
import ru.pelraro.cloud.utils.FileNameUtils
import java.util.Locale
import java.util.TreeMap

/**
 * Count and header positions are computed once in init, so they stay fixed for the life of this
 * cursor; every getter needs a successful move first, because currentItem starts as null and the
 * getters throw on it.
 */
class FlatSectionCursor(
        repo: NodeRepository,
        sdkCursor: SectionCursor
) : Cursor {

    private val nodeRepository = repo
    private val sectionCursor = sdkCursor
    /**
     * Header rows keyed by their cursor position; floorEntry on this map finds the header that
     * owns any later position. Stays empty unless the sort is DATE.
     */
    private val sectionContainer = TreeMap<Int, SectionMeta>()
    /**
     * -1 means before the first row; a failed move sets it to -1 or to count.
     */
    private var currentPosition = -1
    /**
     * A Node for node rows, a SectionMeta for header rows, or null before the first move and after
     * a failed move.
     */
    private var currentItem: Any? = null
    private var closed: Boolean = false
    /**
     * Node count plus one per header row, fixed in init and returned by getCount.
     */
    private val cursorLength : Int
    /**
     * Last meta found by getMetaForPosition; it is checked first so that consecutive moves inside
     * one section skip the map search.
     */
    private var sectionCacheItem : SectionMeta? = null

    /**
     * Returned by getExtras until setExtras replaces it.
     */
    private var extras: Bundle = Bundle.EMPTY

    init {
        var virtualCursorLength = sectionCursor.lengthOfNodes()

        val sortType = sectionCursor.sortType()
        // Only DATE sort gets header rows; under other sorts count stays equal to lengthOfNodes
        // and sectionContainer stays empty.
        if (sortType == SortType.DATE) {
            var sectionCount = 0
            var sectionOffset = 0

            // Каждая секция, кроме папок, добавляет в курсор строку-заголовок перед своими нодами
            for (i in 0 until sectionCursor.lengthOfSections()) {
                val section = sectionCursor.sectionAtIndex(i)
                if (section.sectionType == SectionType.FOLDERS) {
                    // The folder section gets no header. Its node count is assigned, not added, so
                    // the first header sits right after the folder rows, which keep positions
                    // 0..n-1 and map to node indexes unchanged.
                    sectionOffset = section.indexEnd - section.indexStart + 1
                } else {
                    sectionCount += 1
                    // Example: folders 0..2, section A 3..5, section B 6..6. A's header goes at
                    // position 3 with cursorOffset 1, B's at 7 with cursorOffset 2, and count
                    // becomes 7 + 2 = 9.
                    sectionContainer[sectionOffset] = SectionMeta(
                        section.indexStart,
                        section.indexEnd,
                        sectionOffset,
                        sectionCount,
                        section.sectionType,
                        section.sectionValue
                    )

                    // Step past this header row and then past the section's nodes, so the next
                    // header lands right after the last node of this section.
                    sectionOffset = sectionOffset + 1
                    sectionOffset += section.indexEnd - section.indexStart + 1
                    virtualCursorLength += 1
                }
            }
        }

        cursorLength = virtualCursorLength
    }

    /**
     * Returns the header that owns a position, or null for positions before the first header. It
     * tries the cached meta first, using the same position-to-index mapping as moveToPosition, and
     * otherwise falls back to the TreeMap. With the example above, position 5 with A cached gives
     * 5 - 1 = 4, inside 3..5, so A is returned without a map search.
     */
    private fun getMetaForPosition(position: Int): SectionMeta? {
        if (sectionCacheItem != null) {
            // Нода между метами берем из кеша
            val result = position - sectionCacheItem!!.cursorOffset
            // A header's own position fails this range test, since it maps one index below
            // startIndex; the metaIndex check below catches it.
            if (sectionCacheItem!!.startIndex <= result && result <= sectionCacheItem!!.endIndex) {
                return sectionCacheItem!!
            }

            // Если прыгнули сразу на мету в ответ пишем ее сразу
            if (position == sectionCacheItem!!.metaIndex) {
                return sectionCacheItem!!
            }
        }

        // Проваливаемся в map кеш и достаем оттуда мету
        return sectionContainer.floorEntry(position)?.value.also { sectionCacheItem = it }
    }

    /**
     * startIndex and endIndex are the section's node indexes in sectionCursor, metaIndex is the
     * header's cursor position, and cursorOffset is the number of headers up to and including this
     * one, which is subtracted to turn a cursor position into a node index.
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
             * Under DATE sort the bound is count, which includes one header row per non-folder
             * section.
             */
            private fun isPositionCorrect(position: Int): Boolean {
        /**
         * Outside DATE sort no headers exist, so lengthOfNodes equals count there.
         */
        return if (sectionCursor.sortType() == SortType.DATE) {
            position >= 0 && position < count
        } else {
            position >= 0 && position < sectionCursor.lengthOfNodes()
        }
    }

    override fun getPosition(): Int {
        return currentPosition
    }

    /**
     * Relative move; an out-of-range target fails and parks the position at -1 or count, as
     * moveToPosition does.
     */
    override fun move(offset: Int) = moveToPosition(currentPosition + offset)


    override fun moveToFirst() = moveToPosition(0)

    /**
     * On an empty cursor this asks for -1, which fails and leaves the position at -1.
     */
    override fun moveToLast() = moveToPosition(count - 1)
    override fun moveToNext() = moveToPosition(currentPosition + 1)

    override fun moveToPrevious() = moveToPosition(currentPosition - 1)

    override fun isFirst() = currentPosition == 0
    override fun isLast() = count != 0 && currentPosition == count - 1

    /**
     * An empty cursor reports both before-first and after-last as true, whatever the position.
     */
    override fun isBeforeFirst() = if (count == 0) {
        true
    } else {
        currentPosition == -1
    }

    override fun isAfterLast() = if (count == 0) {
        true
    } else {
        currentPosition == count
    }

    override fun getColumnCount() = Field.values().size

    override fun getColumnIndex(name: String): Int {
        // Case-insensitive match against columnName; the index is the Field's declaration order,
        // and -1 means no match.
        return Field.values().indexOfFirst { it.columnName.equals(name, ignoreCase = true) }
    }

    override fun getColumnIndexOrThrow(columnName: String): Int {
        val columnIndex = getColumnIndex(columnName)
        if (columnIndex >= 0) {
            return columnIndex
        }else{
            // Lists the available column names in the exception message; if building that list
            // fails, an empty list text is used instead.
            return try {
                columnNames.contentToString()
            } catch (e: Exception) {
                ""
            }.let {
                throw IllegalArgumentException(
                    "column '${columnName}' does not exist. " +
                            "Available columns: $it")
            }
        }
    }

    override fun getColumnName(columnIndex: Int): String {
        return Field.values()[columnIndex].columnName
    }

    /**
     * Names come out in Field declaration order, which matches the column indexes.
     */
    override fun getColumnNames(): Array<String> = Field.values().map { it.columnName }.toTypedArray()

    override fun getCount() = cursorLength

    /**
     * Node rows only; on a header row or with no current row this throws IllegalStateException.
     * Columns without a blob branch throw NoSuchFieldException.
     */
    override fun getBlob(columnIndex: Int): ByteArray? {
        val field = Field.values()[columnIndex]
        val localItem = currentItem
        if (localItem !is Node) {
            throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        }
        val node = localItem as Node
        return when (field) {
            Field.SHA1 -> {
                node.fileInfo?.digest
            }
            Field.NODE_ID -> {
                node.remoteId
            }
            Field.REVISION -> {
                // REVISION and TREE_ID open a cursor context on each call, tied to the section
                // cursor's transaction; the !! throws NullPointerException if the repository
                // returns null.
                val cursorContext = nodeRepository.beginCursorContext(sectionCursor.transactionId())
                cursorContext!!.getRevision(node)
            }
            Field.TREE_ID -> {
                val cursorContext = nodeRepository.beginCursorContext(sectionCursor.transactionId())
                cursorContext!!.getTreeId(node)
            }
            // Always null, so isNull reports this column as null on node rows.
            Field.TMP_STATE_RAW_DATA -> null
            else -> throw NoSuchFieldException("Cannot getBlob for ${field.name} field")
        }
    }

    override fun getString(columnIndex: Int): String? {
        val field = Field.values()[columnIndex]
        val localItem = currentItem
        // Header rows support only HEADER_TITLE; any other string column throws before the node
        // check.
        if (localItem is SectionMeta) {
            val sectionValue = localItem.sectionValue
            return when (field) {
                Field.HEADER_TITLE -> {
                    getHeaderTitle(sectionValue.type, sectionValue.value)
                }
                else -> {
                    throw NoSuchFieldException("Cannot getString for ${field.name} field")
                }
            }
        }

        if (localItem !is Node) {
            throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        }

        val node = localItem as Node

        return when (field) {
            Field.NAME -> {
                node.name
            }
            Field.FULL_PATH -> {
                val cursorContext = nodeRepository.beginCursorContext(sectionCursor.transactionId())
                cursorContext!!.getParentPath(node)
            }
            Field.FULL_PATH_LOW_CASE -> {
                val cursorContext = nodeRepository.beginCursorContext(sectionCursor.transactionId())
                cursorContext!!.getParentPath(node).lowercase(Locale.getDefault())
            }
            Field.FULL_PATH_AND_NAME -> {
                val cursorContext = nodeRepository.beginCursorContext(sectionCursor.transactionId())
                // Joins the parent path and the name with a slash, e.g. "/docs" and "a.txt" give
                // "/docs/a.txt".
                cursorContext!!.getParentPath(node) + "/" + node.name
            }
            Field.TMP_LOCAL_FILENAME -> {
                null
            }
            Field.TMP_NAME_LOWCASE -> {
                node.name.lowercase(Locale.getDefault())
            }
            else -> {
                throw NoSuchFieldException("Cannot getString for ${field.name} field")
            }
        }
    }

    override fun copyStringToBuffer(columnIndex: Int, buffer: CharArrayBuffer?) {
        TODO("not implemented")
    }

    /**
     * Every column throws here; getShort, getFloat and getDouble have no supported column.
     */
    override fun getShort(columnIndex: Int): Short {
        throw NoSuchFieldException("Cannot getShort for $columnIndex column index")
    }

    override fun getInt(columnIndex: Int): Int {
        val field = Field.values()[columnIndex]
        val localItem = currentItem
        if (localItem is SectionMeta) {
            return when (field) {
                Field.ID -> {
                    // The header ID comes from the data class hashCode, which is computed from all
                    // six SectionMeta properties.
                    localItem.hashCode()
                }
                Field.HEADER_FLAG -> {
                    1
                }
                else -> {
                    throw NoSuchFieldException("Cannot getInt for ${field.name} field")
                }
            }
        }

        if (localItem !is Node) {
            throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        }

        val node = localItem as Node

        return when (field) {
            Field.ID -> {
                node.localId
            }
            Field.MTIME -> {
                // getInt and getLong both read getModifiedTime, converted to the requested width.
                getModifiedTime(node).toInt()
            }
            Field.ATTRS -> {
                node.remoteAttributes.toInt()
            }
            Field.FLAGS -> {
                node.localAttributes.toInt()
            }
            Field.HEADER_FLAG -> {
                0
            }
            Field.IS_FOLDER -> {
                // 1 for any node that isFile rejects, else 0.
                if (!isFile(node)) 1 else 0
            }
            Field.FOLDER_TYPE -> {
                getFolderType(node)
            }
            // The TMP columns read as a fixed 0 on node rows.
            Field.TMP_PROGRESS -> {
                0
            }
            Field.TMP_STATE -> {
                0
            }
            Field.TMP_STATE_CODE -> {
                0
            }
            Field.MIME_TYPE -> {
                getMimeType(node)
            }
            else -> {
                throw NoSuchFieldException("Cannot getInt for ${field.name} field")
            }
        }
    }

    override fun getLong(columnIndex: Int): Long {
        val field = Field.values()[columnIndex]
        val localItem = currentItem
        if (localItem is SectionMeta) {
            when (field) {
                Field.ID -> {
                    return localItem.hashCode().toLong()
                }
                else -> {
                    throw NoSuchFieldException("Cannot getLong for ${field.name} field")
                }
            }
        }

        if (localItem !is Node) {
            throw IllegalStateException("Item in current position[$currentPosition] is undefined")
        }

        val node = localItem as Node


        return when (field) {
            Field.ID -> {
                node.localId.toLong()
            }
            Field.SIZE -> {
                node.size.toLong()
            }
            Field.MTIME -> {
                getModifiedTime(node).toLong()
            }
            Field.TMP_SELECTION -> {
                0
            }
            else -> {
                throw NoSuchFieldException("Cannot getLong for ${field.name} field")
            }
        }
    }

    override fun getFloat(columnIndex: Int): Float {
        throw NoSuchFieldException("Cannot getFloat for $columnIndex column index")
    }

    override fun getDouble(columnIndex: Int): Double {
        throw NoSuchFieldException("Cannot getDouble for $columnIndex column index")
    }

    /**
     * Used as an expression over the enum with no else, so adding a Field entry will not compile
     * until a branch is added here.
     */
    override fun getType(columnIndex: Int): Int {
        val field = Field.values()[columnIndex]
        return when (field) {
            Field.ID -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.NAME -> {
                Cursor.FIELD_TYPE_STRING
            }
            Field.SIZE -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.MTIME -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.ATTRS -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.FLAGS -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.SHA1 -> {
                Cursor.FIELD_TYPE_BLOB
            }
            Field.NODE_ID -> {
                Cursor.FIELD_TYPE_BLOB
            }
            Field.REVISION -> {
                Cursor.FIELD_TYPE_BLOB
            }
            Field.TREE_ID -> {
                Cursor.FIELD_TYPE_BLOB
            }
            Field.FULL_PATH -> {
                Cursor.FIELD_TYPE_STRING
            }
            Field.FULL_PATH_LOW_CASE -> {
                Cursor.FIELD_TYPE_STRING
            }
            Field.FULL_PATH_AND_NAME -> {
                Cursor.FIELD_TYPE_STRING
            }
            Field.MIME_TYPE -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.HEADER_FLAG -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.HEADER_TITLE -> {
                Cursor.FIELD_TYPE_STRING
            }
            Field.IS_FOLDER -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.FOLDER_TYPE -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.TMP_STATE -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.TMP_STATE_CODE -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.TMP_STATE_RAW_DATA -> {
                Cursor.FIELD_TYPE_BLOB
            }
            Field.TMP_PROGRESS -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.TMP_LOCAL_FILENAME -> {
                Cursor.FIELD_TYPE_STRING
            }
            Field.TMP_SELECTION -> {
                Cursor.FIELD_TYPE_INTEGER
            }
            Field.TMP_NAME_LOWCASE -> {
                Cursor.FIELD_TYPE_STRING
            }
        }
    }

    /**
     * Reports null for a column index outside the Field range. On node rows, string and blob
     * column values are checked as well.
     */
    override fun isNull(columnIndex: Int): Boolean {
        // Out-of-range indexes count as null. Header rows and the no-row state report false for
        // every column. On node rows HEADER_TITLE is answered first, because getString has no node
        // branch for it and would throw. Other string and blob columns are null only when their
        // getter returns null, as TMP_LOCAL_FILENAME and TMP_STATE_RAW_DATA always do. Integer
        // columns are never null.
        val field = Field.values()
        if (columnIndex < 0 || columnIndex >= field.size) return true
        if (currentItem !is Node) return false
        return when {
            field[columnIndex] == Field.HEADER_TITLE -> false
            getType(columnIndex) == Cursor.FIELD_TYPE_STRING -> getString(columnIndex) == null
            getType(columnIndex) == Cursor.FIELD_TYPE_BLOB -> getBlob(columnIndex) == null
            else -> false
        }
    }

    /**
     * Only sets the flag read by isClosed; sectionCursor is not touched, and the getters do not
     * check the flag.
     */
    override fun close() {
        // A second close does nothing.
        closed = true
    }

    override fun deactivate() {
        TODO("not implemented")
    }

    override fun requery(): Boolean {
        TODO("not implemented")
    }

    /**
     * The four observer registrations are ignored, so this cursor never notifies any observer.
     */
    override fun registerContentObserver(observer: ContentObserver?) {
    }

    override fun unregisterContentObserver(observer: ContentObserver?) {
    }

    override fun registerDataSetObserver(observer: DataSetObserver?) {
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver?) {
    }

    override fun setNotificationUri(cr: ContentResolver?, uri: Uri?) {
        TODO("not implemented")
    }

    override fun getNotificationUri(): Uri {
        TODO("not implemented")
    }

    override fun getWantsAllOnMoveCalls(): Boolean {
        TODO("not implemented")
    }

    override fun setExtras(bundle: Bundle) {
        this.extras = bundle
    }

    override fun getExtras() = extras

    override fun respond(extras: Bundle?): Bundle {
        TODO("not implemented")
    }

    override fun isClosed() = closed

    /**
     * Maps a cursor position to a header or a node and sets currentItem. Under DATE sort a meta
     * found for the position decides the row; otherwise the position is the node index itself. On
     * failure the position goes to -1 for negative targets or to count for targets past the end,
     * and currentItem becomes null.
     */
    override fun moveToPosition(position: Int) : Boolean {
        if (isPositionCorrect(position)) {

            if (sectionCursor.sortType() == SortType.DATE) {
                val mete = getMetaForPosition(position)

                if (mete != null) {
                    // Если пришли на позицию меты
                    // Если пришли после позиции меты
                    if (mete.metaIndex == position) {
                        currentItem = mete
                    } else {
                        // Example: position 8 falls under B (cursorOffset 2), so the row is node 8
                        // - 2 = 6.
                        val resultPosition = position - mete.cursorOffset
                        currentItem = sectionCursor.nodeAtIndex(resultPosition)
                    }
                    this.currentPosition = position
                    return true
                }
            }

            // Сортировка не по дате или позиция до первой меты
            currentItem = sectionCursor.nodeAtIndex(position)
            this.currentPosition = position
            return true
        }
        currentPosition = if (position < 0) -1 else count
        currentItem = null
        return false
    }

    /**
     * Header positions in ascending order, because TreeMap keys are sorted; the list is a new
     * copy, so changing it does not affect the cursor.
     */
    fun getSectionPosition() = ArrayList(sectionContainer.keys)

    companion object {
        private const val TAG = "FlatSectionCursor"

        // TODAY, YESTERDAY, SEVENDAYSAGO and THIRTYDAYSAGO map to fixed codes. Every other date
        // type appends dateValue to a prefix, and a null dateValue throws there.
        private fun getHeaderTitle(sectionDateType: DateType, dateValue: String?): String {
            return when (sectionDateType) {
                DateType.TODAY -> "h01"
                DateType.YESTERDAY -> "h02"
                DateType.SEVENDAYSAGO -> "h03"
                DateType.THIRTYDAYSAGO -> "h04"
                else -> "h05" + dateValue!!
            }
        }

        // Files get a type from their name through FileNameUtils. Folders get 1000, and nodes that
        // are neither get 1002.
        private fun getMimeType(node: Node): Int {
            return when {
                isFile(node) -> {
                    FileNameUtils.getMimeTypeByName(node.name)
                }
                isFolder(node) -> {
                    1000
                }
                else -> {
                    1002
                }
            }
        }
    }

    /**
     * Declaration order defines the column indexes used by every getter, so inserting or
     * reordering entries shifts all indexes.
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
        HEADER_FLAG {
            override val columnName = "isHeader"
        },
        HEADER_TITLE {
            override val columnName = "headerTitle"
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
        };

        /**
         * Equal to the ordinal, so it always matches the position in Field.values() used by the
         * getters.
         */
        val columnIndex = ordinal
        /**
         * Defaults to the enum name, but every entry overrides it with its own column name.
         */
        open val columnName: String = name

    }
}
