package app.files2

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

class FileManager(private val executorProvider: () -> ExecutorService) {
    /**
     * The provider is called once, on the first getExecutor call.
     */
    private val executorLazy = lazy { executorProvider() }

    fun getExecutor(): ExecutorService = executorLazy.value

    /**
     * Children go first because File.delete fails on a non-empty directory; the result reflects
     * only the top file.
     */
    private fun deleteRecursively(file: File): Boolean {
        if (file.exists()) {
            file.listFiles()?.forEach { list ->
                if (list.isDirectory) {
                    deleteRecursively(list)
                } else {
                    list.delete()
                }
            }
        }
        return file.delete()
    }

    fun writeText(text: StringBuilder?, file: File?) {
        try {
            // A null builder writes nothing; otherwise the text is appended as UTF-8 and any error
            // is ignored.
            val value = text?.toString() ?: return
            writeBytes(file, value.toByteArray(Charsets.UTF_8), true)
        } catch (t: Throwable) {
            // 忽略写入异常
        }
    }

    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            // 忽略关闭异常
        }
    }

    fun createFile(file: File?): Boolean {
        if (file == null) {
            return false
        }
        try {
            val parent = file.parentFile
            if (!parent.exists()) {
                parent.mkdirs()
            }
            // Returns false if the file already exists, because createNewFile does not overwrite.
            return file.createNewFile()
        } catch (t: Throwable) {
            return false
        }
    }

    fun deleteFile(file: File?): Boolean {
        if (file == null) {
            return false
        }
        if (!file.exists()) {
            return false
        }
        return if (file.isDirectory) deleteRecursively(file) else file.delete()
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    fun deletePath(path: String?): Boolean =
        !TextUtils.isEmpty(path) && deleteFile(File(path))

    fun openOutputStream(file: File, append: Boolean = true): FileOutputStream? {
        try {
            return FileOutputStream(file, append)
        } catch (t: Throwable) {
            return null
        }
    }

    fun recreateFile(file: File?): Boolean {
        if (file == null) {
            return false
        }
        try {
            // Removes the existing file first so createNewFile can succeed.
            if (file.exists()) {
                file.delete()
            }
        } catch (t: Throwable) {
        }
        return createFile(file)
    }

    @Throws(Exception::class)
    fun writeBytes(file: File?, bytes: ByteArray, append: Boolean) {
        FileOutputStream(file, append).use { it.write(bytes) }
    }

    fun writeString(stream: OutputStream?, msg: String) {
        try {
            if (stream != null) {
                val charset = Charset.forName("UTF-8")
                stream.write(msg.toByteArray(charset))
            }
            stream?.flush()
        } catch (t: Throwable) {
            // 写失败无需处理
        }
    }

    /**
     * Returns false and deletes the target when the list is empty, nothing was written, or any
     * exception occurs.
     */
    fun zipFiles(dir: String, fileEntries: List<File>, targetFile: File): Boolean {
        var zipStream: ZipOutputStream? = null
        var fileStream: FileOutputStream? = null
        if (fileEntries.isEmpty()) {
            deleteFile(targetFile)
            return false
        }
        try {
            val data = ByteArray(1024)
            fileEntries.forEach { file ->
                if (!(!file.exists() || !file.isFile || file.length() < 4L)) {
                    // The target is opened only on the first file that qualifies, so it is not
                    // truncated when nothing qualifies.
                    if (fileStream == null) {
                        fileStream = FileOutputStream(targetFile)
                        zipStream = ZipOutputStream(fileStream)
                    }
                    val z = zipStream
                    if (z != null) {
                        val inputStream = FileInputStream(file.absolutePath)
                        // The entry name is the absolute path with the first dir.length characters
                        // cut off: dir "/data/app" and "/data/app/logs/a.txt" give "/logs/a.txt".
                        val zipFileName = file.absolutePath.substring(dir.length)
                        z.putNextEntry(ZipEntry(zipFileName))
                        while (true) {
                            val count = inputStream.read(data)
                            if (count <= 0) {
                                break
                            }
                            z.write(data, 0, count)
                        }
                        z.closeEntry()
                        inputStream.close()
                    }
                }
            }
            if (targetFile.length() == 0L) {
                deleteFile(targetFile)
                return false
            }
            return true
        } catch (e: Exception) {
            deleteFile(targetFile)
            return false
        } finally {
            // The zip stream is closed before the file stream it wraps.
            val zip = zipStream
            if (zip != null) {
                closeQuietly(zip)
            }
            val files = fileStream
            if (files != null) {
                closeQuietly(files)
            }
        }
    }
}
