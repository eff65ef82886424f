/*
 * Describes one file to upload: its fileId, the InputStream to read, an offset and a size, with
 * equality and hashing over all four fields.
 */
package ru.pelraro.cloud.upload.internal.web

import java.io.InputStream

/**
 * Класс, описывающий файл для загрузки.
 */
class FileBody(
    val fileId: Long,
    val inputStream: InputStream,
    val offset: Long,
    val size: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileBody) return false

        if (fileId != other.fileId) return false
        // InputStream does not override equals, so unless a subclass does, this is an identity
        // check on the stream.
        if (inputStream != other.inputStream) return false
        if (offset != other.offset) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileId.hashCode()
        result = 31 * result + inputStream.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "FileBody(fileId=$fileId, inputStream=$inputStream, offset=$offset, size=$size)"
    }
}
