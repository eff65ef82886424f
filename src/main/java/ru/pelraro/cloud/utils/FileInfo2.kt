/*
 * Holds a file's display name, modification time, size, mime type and data path, of which only the
 * name can be changed after construction.
 */
package ru.pelraro.cloud.utils

class FileInfo2(
    private var displayName: String,
    val modifiedTime: Long,
    val fileSize: Long,
    private val mimeType: String,
    val data: String
) {

    fun setDisplayName(name: String) { displayName = name }

    fun getDisplayName(): String = displayName
}
