/*
 * Implements the file operations on java.io.File, using one buffer size for writers, zipping and
 * copying. Failures to create, delete or move surface as IOException. Absent sources make delete,
 * moveFile and zipFile no-ops, make readText return null and make fileSize return zero. Moving
 * first tries a rename and falls back to copying and deleting the source.
 */
package ru.pelraro.shared.cloud.logger.file

import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class JavaFileAccess(private val bufferSize: Int) : FileAccess {

    override fun ensureDirectory(path: String) {
        val file = File(path)
        if (!file.exists()) {
            // A false result with the directory present means it appeared meanwhile, which is
            // accepted.
            val success = file.mkdirs()
            if (!success && !file.exists()) {
                throw IOException("Failed to create directory: $path")
            }
        }
    }

    override fun exists(path: String): Boolean = File(path).exists()

    override fun delete(path: String) {
        val file = File(path)
        if (!file.exists()) return
        if (file.isDirectory) {
            // Directories are removed with their contents; only a failed single-file deletion
            // raises IOException.
            file.deleteRecursively()
        } else {
            val deleted = file.delete()
            if (!deleted) {
                throw IOException("Failed to delete: $path")
            }
        }
    }

    override fun writeText(path: String, content: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        // Overwrites any existing content, encoded as UTF-8.
        file.writeText(content)
    }

    override fun readText(path: String): String? {
        val file = File(path)
        if (!file.exists()) return null
        // Any read failure is reported as null, the same as a missing file.
        return try {
            file.readText()
        } catch (se: Exception) {
            null
        }
    }

    override fun fileSize(path: String): Long {
        val file = File(path)
        return if (file.exists()) file.length() else 0L
    }

    override fun listFiles(dirPath: String): List<String> {
        val dir = File(dirPath)
        // listFiles gives null when the path is not a directory or cannot be read, which maps to
        // an empty list.
        val listFiles = dir.listFiles()
        if (listFiles == null) {
            return listOf()
        } else {
            return listFiles.map { file -> file.absolutePath }
        }
    }

    override fun openWriter(path: String): LogFileWriter {
        val file = File(path)
        file.parentFile?.mkdirs()
        // The file is created up front so exists() is true even before the first flush; the writer
        // then appends to it.
        if (!file.exists()) {
            file.createNewFile()
        }
        return BufferedFileWriter(file, bufferSize)
    }

    override fun moveFile(from: String, to: String) {
        val fromFile = File(from)
        if (!fromFile.exists()) return
        val toFile = File(to)
        toFile.parentFile?.mkdirs()
        if (toFile.exists()) {
            val deleted = toFile.delete()
            if (!deleted) throw IOException("Failed to delete existing file: $to")
        }
        // renameTo can fail, for example across file systems, in which case the content is copied
        // and the source removed.
        val moved = fromFile.renameTo(toFile)
        if (!moved) {
            copyFile(fromFile, toFile)
            if (!fromFile.delete()) {
                throw IOException("Failed to delete source after copy: $from")
            }
        }
    }

    override fun zipFile(inputPath: String, archivePath: String) {
        val src = File(inputPath)
        if (!src.exists()) return

        val out = File(archivePath)
        out.parentFile?.mkdirs()
        if (out.exists()) {
            val deleted = out.delete()
            if (!deleted) throw IOException("Failed to delete existing archive: $archivePath")
        }

        src.inputStream().buffered(bufferSize).use { fis ->
            out.outputStream().buffered(bufferSize).use { fos ->
                ZipOutputStream(fos).use { zos ->
                    val entry = ZipEntry(src.name).apply {
                        size = src.length()
                        time = src.lastModified()
                    }
                    zos.putNextEntry(entry)
                    val buffer = ByteArray(bufferSize)
                    while (true) {
                        val read = fis.read(buffer)
                        // read returns -1 at end of stream, which ends the loop.
                        if (read <= 0) break
                        zos.write(buffer, 0, read)
                    }
                    zos.closeEntry()
                    zos.finish()
                }
            }
        }
    }

    /**
     * Overwrites the destination; moveFile has already deleted any existing file there.
     */
    private fun copyFile(from: File, to: File) {
        from.inputStream().buffered(bufferSize).use { input ->
            to.outputStream().buffered(bufferSize).use { output ->
                val buffer = ByteArray(bufferSize)
                while (true) {
                    val read = input.read(buffer)
                    if (read <= 0) break
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
        }
    }
}
