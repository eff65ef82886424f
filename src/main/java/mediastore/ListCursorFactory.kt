/*
 * Presents an in-memory list of MediaDescription items as an Android Cursor whose columns come
 * from a MediaSchema. A ListCursor reads the item at the current position and picks the field that
 * backs the requested column index through extractValue.
 */
package mediastore

import android.database.AbstractCursor
import ru.pelraro.cloud.melralor.scanner.uploads.MediaDescription

class ListCursorFactory(val data: List<MediaDescription>, val schema: MediaSchema) {
    fun newCursor(): ListCursor {
        return ListCursor()
    }

    /**
     * AbstractCursor tracks the position; values are read through the list row at that position,
     * so a move must happen before any read.
     */
    inner class ListCursor : AbstractCursor() {
        override fun getLong(column: Int): Long {
            // Unlike the other numeric getters, this one has no -1 fallback and needs a non-null
            // Long value.
            return cursorValue(column) as Long
        }

        override fun getShort(column: Int): Short {
            return (cursorValue(column) as Short?) ?: -1
        }

        override fun getInt(column: Int): Int {
            // Any Number is accepted and narrowed, so a stored Long of 7 is returned as 7; a null
            // value gives -1.
            return (cursorValue(column) as Number?)?.toInt() ?: -1
        }

        override fun getString(column: Int): String? {
            return cursorValue(column) as String?
        }

        override fun getFloat(column: Int): Float {
            return (cursorValue(column) as Float?) ?: -1.toFloat()
        }

        override fun getDouble(column: Int): Double {
            return (cursorValue(column) as Double?) ?: -1.0.toDouble()
        }

        override fun isNull(column: Int): Boolean {
            return cursorValue(column) == null
        }

        /**
         * Looks up the column name by index, then its declared type; an index outside the schema's
         * nine columns throws.
         */
        override fun getType(column: Int): Int = schema.columnType(schema.columns[column])

        override fun getColumnNames(): Array<String> = schema.columns

        override fun getCount(): Int = data.size

        private fun cursorValue(column: Int): Any? =
            extractValue(data[position], column)
    }

    // Picks the item field that backs the schema column at the given index.
    private fun extractValue(item: MediaDescription, column: Int): Any? {
        // Matching is by column name, and the first branch that matches wins.
        return when {
            schema.columns[column] == schema.idColumn -> item.mediaId
            schema.columns[column] == schema.bucketIdColumn -> item.bucketId
            schema.columns[column] == schema.bucketDisplayNameColumn -> item.bucketName
            schema.columns[column] == schema.dataColumn -> item.data
            schema.columns[column] == schema.dateTakenColumn -> item.dateTaken
            schema.columns[column] == schema.displayNameColumn -> item.displayName
            schema.columns[column] == schema.mimeTypeColumn -> item.mimeType
            schema.columns[column] == schema.dateModifiedColumn -> item.modified
            schema.columns[column] == schema.sizeColumn -> item.size
            else -> null
        }
    }
}
