/*
 * Declares the path-based file operations a handler needs, from directory setup and text I/O to
 * listing, opening append writers, moving and zipping.
 */
package ru.pelraro.shared.cloud.logger.file

/**
 * Platform-agnostic file access surface needed by file handlers.
 */
interface FileAccess {
    fun ensureDirectory(path: String)
    fun exists(path: String): Boolean
    fun delete(path: String)

    fun writeText(path: String, content: String)
    fun readText(path: String): String?
    fun fileSize(path: String): Long

    fun listFiles(dirPath: String): List<String>

    fun openWriter(path: String): LogFileWriter

    fun moveFile(from: String, to: String)

    fun zipFile(inputPath: String, archivePath: String)
}
