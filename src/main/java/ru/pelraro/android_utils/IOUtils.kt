/*
 * Gives the plain java.io versions of copying and of reading text, lines and serialized objects.
 * Copies and string reads share streamCopy with the default buffer size, and every function closes
 * the streams it is given or opens.
 */
package ru.pelraro.android_utils

import android.content.Context
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets

internal object IOUtils {

    internal fun copyToStream(inputStream: InputStream, outputStream: OutputStream) {
        // Both streams are closed when the copy ends, even if it throws, so callers must not reuse
        // them afterwards.
        inputStream.use {
            outputStream.use {
                streamCopy(inputStream, outputStream)
            }
        }
    }

    internal fun readAsset(context: Context, fileName: String): String {
        return context.assets.open(fileName).readString()
    }

    internal fun readFile(pathToFile: String): String {
        return FileInputStream(pathToFile).readString()
    }

    /**
     * Decodes with the default charset, while readString always uses UTF-8.
     */
    internal fun readLines(inputStream: InputStream): List<String> {
        // toList reads the whole sequence before use closes the reader.
        return BufferedReader(InputStreamReader(inputStream)).use { it.lineSequence().toList() }
    }

    internal fun <T> readObject(file: File): T {
        return file.inputStream().buffered().asSerializable()
    }

    private fun InputStream.readString(): String {
        return use {
            ByteArrayOutputStream().use {
                streamCopy(this, it)
                // The whole stream is buffered in memory before the bytes are decoded as UTF-8.
                it.toString(StandardCharsets.UTF_8.toString())
            }
        }
    }

    private fun streamCopy(inputStream: InputStream, outputStream: OutputStream) {
        inputStream.copyTo(outputStream, DEFAULT_BUFFER_SIZE)
    }

    private fun <T> InputStream.asSerializable(): T {
        // The cast is unchecked, so a wrong T fails where the caller uses the result, not here.
        return ObjectInputStream(this).use { it.readObject() as T }
    }

}
