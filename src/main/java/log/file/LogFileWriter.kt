/*
 * Keeps one log chunk file and an output stream on it, recreating the file and stream when the
 * file has vanished and emptying it on reset; callers check isEmpty and isFull to judge the chunk.
 */
package log.file

import app.files2.FileManager
import java.io.File
import java.io.FileOutputStream

/**
 * Manages a single log chunk file and its output stream.
 */

class LogFileWriter(
    filePath: String,
    private val chunkMaxSize: Int,
    private val fileManager: FileManager
) {
    val file = File(filePath)
    var stream: FileOutputStream? = null
        private set

    init {
        ensureOpen()
    }

    fun ensureOpen() {
        if (!file.exists()) {
            fileManager.createFile(file)
            // Any stream on the vanished file is closed before a new one is opened on the
            // recreated file.
            stream?.let { fileManager.closeQuietly(it) }
            stream = fileManager.openOutputStream(file)
        } else if (stream == null) {
            stream = fileManager.openOutputStream(file)
        }
    }

    fun isEmpty() = file.length() == 0L
    /**
     * Strictly greater, so a file of exactly chunkMaxSize bytes is not yet full.
     */
    fun isFull() = file.length() > chunkMaxSize

    fun reset() {
        // An already empty file is left alone and keeps its current stream.
        if (file.length() > 0) {
            fileManager.recreateFile(file)
            stream?.let { fileManager.closeQuietly(it) }
            stream = fileManager.openOutputStream(file, false)
        }
    }
}
