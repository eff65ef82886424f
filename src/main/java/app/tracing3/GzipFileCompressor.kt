/*
 * Gzips one file into another, streaming through an 8 KiB buffer by default and closing both
 * streams.
 */
package app.tracing3

import java.io.File
import java.util.zip.GZIPOutputStream

fun File.gzipFile(targetFile: File, bufferSize: Int = 8 * 1024) {
    inputStream().use { inputStream ->
        GZIPOutputStream(targetFile.outputStream()).use { gzipOutputStream ->
            inputStream.copyTo(gzipOutputStream, bufferSize)
        }
    }
}
