package ru.pelraro.cloud.imageviewer

import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.ui.base.ResettableCursor

/**
 * In-memory cursor over the files of an ImageViewerDataContainer, with the columns the viewer
 * adapter reads (the same names as DocumentCursor); _id is the row position.
 */
class CloudFileCursor2(private val files: List<CloudFile>) : ResettableCursor() {
    private val columnNames = arrayOf(
        "_id", "name", "attributes", "size", "sha1", "nodeId", "fullpath", "modified_time", "mime_type"
    )
    private var position = 0

    override fun getColumnNames(): Array<String> = columnNames

    override fun getCount(): Int = files.size

    /** The files with the one at row nodeId given the attributes attrs; the others are kept. */
    fun replaceFileId(attrs: Int, nodeId: Int): List<CloudFile> = files.mapIndexed { i, f ->
        if (i == nodeId) CloudFile(attrs, f.name, f.date, f.folder, f.size, f.data, f.kind, f.hash) else f
    }

    override fun getBlob(column: Int): ByteArray? = when (columnNames[column]) {
        "sha1" -> current()?.data
        "nodeId" -> null
        else -> throw IllegalArgumentException("Column $column is unsupported")
    }

    override fun getInt(column: Int): Int = when (columnNames[column]) {
        "mime_type" -> current()?.kind ?: -1
        "attributes" -> current()?.flags ?: 0
        else -> getLong(column).toInt()
    }

    override fun getLong(column: Int): Long = when (columnNames[column]) {
        "_id" -> position.toLong()
        "size" -> current()?.size?.toLong() ?: 0L
        "modified_time" -> current()?.date?.time ?: 0L
        else -> throw IllegalArgumentException("Column $column is unsupported")
    }

    override fun getDouble(column: Int): Double = 0.0

    override fun getFloat(column: Int): Float = 0f

    override fun getShort(column: Int): Short = 0

    override fun getString(column: Int): String? = when (columnNames[column]) {
        "name" -> current()?.name
        "fullpath" -> current()?.parentLocation
        else -> throw IllegalArgumentException("Column $column is unsupported")
    }

    override fun isNull(column: Int): Boolean = false

    private fun current(): CloudFile? = files.getOrNull(position)

    override fun onMove(oldPosition: Int, newPosition: Int): Boolean {
        position = newPosition
        return position in files.indices
    }
}
