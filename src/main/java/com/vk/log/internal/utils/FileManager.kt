/*
 * File helpers for the logger: create, recreate, delete (recursively for directories), write bytes
 * or text, and zip a list of files. Most methods swallow failures via runCatching or try/catch and
 * report them as false, null or a silent no-op. writeBytes is the exception and lets its I/O
 * errors reach the caller, which is why writeText wraps it. zipFiles streams each qualifying file
 * into one archive and deletes that archive when nothing was written or any step throws.
 */
package com.vk.log.internal.utils

import android.text.TextUtils
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.concurrent.ExecutorService
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal class FileManager(private val executorProvider: () -> ExecutorService) {
    /**
     * The provider is invoked once, on first access, and the same executor is reused afterwards.
     */
    val executor by lazy { executorProvider.invoke() }

    fun writeText(from: StringBuilder?, to: File?) {
        if (from == null) return

        runCatching {
            // Appends, and any write failure is discarded.
            writeBytes(to, from.toString().toByteArray(), true)
        }
    }

    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }

    fun createFile(file: File?) : Boolean {
        if (file == null) return false

        // Returns false if the file already exists, because createNewFile does not overwrite, and
        // also returns false on any exception.
        return runCatching {
            val parentDir = file.parentFile
            if (!parentDir.exists()) {
                parentDir.mkdirs()
            }
            file.createNewFile()
        }.getOrDefault(false)
    }

    fun deleteFile(file: File?): Boolean {
        if (file == null) return false
        if (!file.exists()) return false

        return if (file.isDirectory) deleteRecursively(file) else file.delete()
    }

    fun deleteFileAtPath(path: String?): Boolean {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(path)) return false
        return deleteFile(File(path))
    }

    fun openOutputStream(file: File, append: Boolean = true) : FileOutputStream? {
        return runCatching { FileOutputStream(file, append) }.getOrNull()
    }

    fun recreateFile(file: File?) : Boolean {
        if (file == null) return false

        // A failed delete is ignored, so the result reflects only createFile: if the old file
        // survives, createNewFile returns false.
        runCatching {
            if (file.exists()) {
                file.delete()
            }
        }

        return createFile(file)
    }

    /**
     * Children are removed first because File.delete fails on a non-empty directory. The
     * children's results are ignored and only the directory's own delete is returned.
     */
    private fun deleteRecursively(file: File): Boolean {
        if (file.exists()) {
            file.listFiles()?.let {
                for (i in it.indices) {
                    if (it[i].isDirectory) {
                        deleteRecursively(it[i])
                    } else {
                        it[i].delete()
                    }
                }
            }
        }
        return file.delete()
    }

    fun writeBytes(file: File?, data: ByteArray, append: Boolean) {
        // Not wrapped, so exceptions propagate; use closes the stream even when write throws.
        FileOutputStream(file, append).use {
            it.write(data)
        }
    }

    fun writeString(stream: OutputStream?, msg: String) {
        runCatching {
            // A null stream makes both calls no-ops, and any write error is swallowed.
            stream?.write(msg.toByteArray(Charset.forName("UTF-8")))
            stream?.flush()
        }
    }

    fun zipFiles(dir: String, files: List<File>, output: File) : Boolean {
        // An empty list removes any stale archive and reports failure.
        if (files.isEmpty()) {
            deleteFile(output)
            return false
        } else {
            var outStream: FileOutputStream? = null
            var zipStream: ZipOutputStream? = null

            try {
                val buf = ByteArray(1024)
                for (_file in files) {
                    if (!_file.exists() || !_file.isFile) {
                        continue
                    }

                    // Files shorter than 4 bytes are skipped.
                    if (_file.length() < 4L) {
                        continue
                    }

                    // The archive is opened only for the first qualifying file, so if none qualify
                    // the output is never created and its length reads 0.
                    if (outStream == null) {
                        outStream = FileOutputStream(output)
                        zipStream = ZipOutputStream(outStream)
                    }

                    if (zipStream == null) {
                        continue
                    }

                    val input = FileInputStream(_file.absolutePath)
                    // Entry names strip the first dir.length characters; for example, dir "/logs"
                    // and file "/logs/a.txt" give the entry "/a.txt".
                    zipStream.putNextEntry(ZipEntry(_file.absolutePath.substring(dir.length)))
                    while (true) {
                        val num = input.read(buf)
                        if (num <= 0) {
                            break
                        }
                        zipStream.write(buf, 0, num)
                    }
                    zipStream.closeEntry()
                    input.close()
                }
                return if (output.length() == 0L) {
                    deleteFile(output)
                    return false;
                } else {
                    return true
                }
            } catch (error: Exception) {
                deleteFile(output)
                return false
            } finally {
                // The zip stream is closed before the file stream it wraps.
                closeQuietly(zipStream)
                closeQuietly(outStream)
            }
        }
    }
}
