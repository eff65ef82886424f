/*
 * ByteSource backed by a File: streams and size come from that file, and two sources are equal
 * when their File objects are equal.
 */
package source

import java.io.File
import java.io.IOException
import java.io.InputStream

internal class FileByteSource
/**
 * Private, so instances come only from of or ofNullable.
 */
private constructor(val file: File) : ByteSource {

    companion object {

        @JvmStatic
        fun of(file: File): FileByteSource = FileByteSource(file)

        @JvmStatic
        fun ofNullable(file: File?): FileByteSource? =
            if (file != null) FileByteSource(file) else null
    }

    @Throws(IOException::class)
    override fun openStream(): InputStream = file.inputStream()

    override fun equals(other: Any?): Boolean {
        return (other != null && other is FileByteSource) && this.file == other.file
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    // File.length() returns 0 for a missing file instead of throwing.
    override fun size(): Long = file.length()
}
