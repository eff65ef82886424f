/*
 * Describes the set of media columns queried and exposed by the cursor code, and the type of each.
 * Subclasses supply the three columns that differ, while the shared columns are fixed here. The
 * column array is built once and reused, and both the query projection and ListCursor's column
 * indices follow its order.
 */
package mediastore

import android.database.Cursor
import android.provider.BaseColumns
import android.provider.MediaStore.Images.Media
import android.provider.MediaStore.MediaColumns

abstract class MediaSchema {
    abstract val dateTakenColumn: String
    abstract val bucketDisplayNameColumn: String
    abstract val bucketIdColumn: String
    val idColumn: String = BaseColumns._ID
    val sizeColumn: String = "_size"
    val dateModifiedColumn: String = Media.DATE_MODIFIED
    val displayNameColumn: String = "_display_name"
    val dataColumn: String = MediaColumns.DATA
    val mimeTypeColumn: String = MediaColumns.MIME_TYPE

    /**
     * Built lazily on first access, after subclass construction, so the subclass getters are
     * ready; later reads return the same array.
     */
    private val allColumns by lazy { buildColumns(this) }

    val columns: Array<String>
        get() = allColumns

    /**
     * Five columns are integers and four are strings; a name outside the schema throws
     * IllegalArgumentException.
     */
    fun columnType(column: String) = when {
        column == dateTakenColumn -> Cursor.FIELD_TYPE_INTEGER
        column == bucketIdColumn -> Cursor.FIELD_TYPE_INTEGER
        column == idColumn -> Cursor.FIELD_TYPE_INTEGER
        column == sizeColumn -> Cursor.FIELD_TYPE_INTEGER
        column == dateModifiedColumn -> Cursor.FIELD_TYPE_INTEGER

        column == bucketDisplayNameColumn -> Cursor.FIELD_TYPE_STRING
        column == displayNameColumn -> Cursor.FIELD_TYPE_STRING
        column == dataColumn -> Cursor.FIELD_TYPE_STRING
        column == mimeTypeColumn -> Cursor.FIELD_TYPE_STRING
        else -> throw IllegalArgumentException("illegal $column")
    }

    /**
     * This order sets the cursor column indices: index 0 is the ID, 2 is the bucket ID and 8 is
     * the MIME type.
     */
    private fun buildColumns(schema: MediaSchema): Array<String> = arrayOf(
        schema.idColumn,
        schema.bucketDisplayNameColumn,
        schema.bucketIdColumn,
        schema.dateModifiedColumn,
        schema.dateTakenColumn,
        schema.displayNameColumn,
        schema.dataColumn,
        schema.sizeColumn,
        schema.mimeTypeColumn
    )
}
