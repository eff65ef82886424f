/*
 * Names the columns of a media store query, with subclasses supplying the album, bucket and title
 * columns, and maps each column name to the Cursor field type expected for it.
 */
package ru.pelraro.cloud.melralor.scanner.schema

import android.database.Cursor

abstract class MediaSchema {
    abstract val albumIdColumn: String
    abstract val bucketIdColumn: String
    val idColumn: String = "_id"
    val sizeColumn: String = "_size"
    val dateModifiedColumn: String = "date_modified"
    abstract val titleColumn: String
    val displayNameColumn: String = "_display_name"
    val dataColumn: String = "_data"
    val mimeTypeColumn: String = "mime_type"

    /**
     * Lazy, because the abstract properties set by a subclass are not ready while the base
     * constructor runs.
     */
    val columns by lazy {
        arrayOf(
            idColumn,
            albumIdColumn,
            bucketIdColumn,
            dateModifiedColumn,
            titleColumn,
            displayNameColumn,
            dataColumn,
            sizeColumn,
            mimeTypeColumn
        )
    }

    fun getColumnType(column: String): Int {
        // Matches by string value: if two properties share a name the first branch wins, and
        // unknown names throw.
        return when(column) {
            idColumn -> Cursor.FIELD_TYPE_INTEGER
            titleColumn -> Cursor.FIELD_TYPE_INTEGER
            bucketIdColumn -> Cursor.FIELD_TYPE_INTEGER
            albumIdColumn -> Cursor.FIELD_TYPE_STRING
            sizeColumn -> Cursor.FIELD_TYPE_INTEGER
            displayNameColumn -> Cursor.FIELD_TYPE_STRING
            dateModifiedColumn -> Cursor.FIELD_TYPE_INTEGER
            dataColumn -> Cursor.FIELD_TYPE_STRING
            mimeTypeColumn -> Cursor.FIELD_TYPE_STRING
            else -> throw IllegalArgumentException("illegal $column")
        }
    }
}
