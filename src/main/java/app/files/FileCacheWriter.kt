/*
 * Copies the bytes behind a content Uri into a directory, under a path derived from the content's
 * SHA-1, and returns the copy's file, name, size and modification time. The source stream is
 * opened twice, once to hash and once to copy, so the destination is known before anything is
 * written and identical content is reused instead of rewritten. A freshly written file also gets a
 * DownloadCache writer created for its name, size and hash. Any exception is logged and makes the
 * call return null.
 */
package app.files

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.cache3.DownloadCache
import vk.team.cloud.logger.facade.CloudLogger.cLogD
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.io.deleteRecursively
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.HashUtils
import ru.pelraro.cloud.utils.SHA1
import ru.pelraro.cloud.utils.UriFileInfo
import ru.pelraro.cloud.utils.UriFileInfoResolver
import app.files.cache.key.CacheKey

class FileCacheWriter(private val context: Context) {

    private val contentResolver: ContentResolver
        get() = context.contentResolver

    /**
     * Always false, so hashing runs over the whole stream.
     */
    private fun isCancelled(): Boolean = false

    private fun describeException(ignored: Exception): String {
        return ignored.toString()
    }

    /**
     * Resolves name, size and modified time for the Uri; a name with no dot, such as "report", is
     * replaced by suggestedName.
     */
    private fun resolveFileInfo(context: Context, fileUri: Uri): UriFileInfo {
        val fileInfo = UriFileInfoResolver.resolve(fileUri, context)
        if (fileInfo.name.hasNoExtension()) {
            fileInfo.name = fileInfo.suggestedName
        }
        return fileInfo
    }

    private fun String.hasNoExtension(): Boolean {
        return !this.contains(".")
    }

    companion object {
        /**
         * Kilobytes; multiplied by 1024 below, giving 8192-byte buffers.
         */
        private val BUFFER_SIZE = 8 //kb
    }

    fun copyToCache(
        fileUri: Uri,
        destinationDir: File
    ): LocalFileInfo? {
        try {
            // чистим папку с временными файлами, если файл пришел не из кеша файлов
            if (destinationDir.exists() && fileUri.authority != "ru.pelraro.cloud.filescache") {
                destinationDir.deleteRecursively()
                destinationDir.mkdirs()
            }
            val fileInfo = resolveFileInfo(context, fileUri)
            // считаем SHA1 содержимого файла
            val para = BufferedInputStream(context.contentResolver.openInputStream(fileUri))
                .use { source ->
                    val hashUtils = HashUtils()
                    hashUtils.hashWholeStream(source) { isCancelled() }
                }
            // The same bytes give the same hex digest and so the same path, which lets the exists
            // check below skip a second copy.
            val tempFile = File(destinationDir, FileUtils.buildShardedPath(SHA1.SHA1toHEXString(para.digest)))
            // если файл еще не записан в локальный кеш
            if (!tempFile.exists()) {
                // создаем родительскую папку
                tempFile.parentFile?.mkdirs()
                val buf = ByteArray(BUFFER_SIZE * 1024)
                // пишем в файл для записи
                try {
                BufferedOutputStream(FileOutputStream(tempFile), BUFFER_SIZE * 1024).use { os ->
                    // читаем исходный файл
                    BufferedInputStream(contentResolver.openInputStream(fileUri)).use { ips ->
                        var len = ips.read(buf)
                        // read returns -1 at the end of the stream; each pass writes only the len
                        // bytes actually read.
                        while (len != -1) {
                            os.write(buf, 0, len)
                            len = ips.read(buf)
                        }
                    }
                    os.flush()
                }
                } catch (ex: Exception) {
                    // Removes a partial copy so a later call does not mistake it for a complete
                    // one through the exists check; the rethrow reaches the outer catch.
                    tempFile.delete()
                    throw ex
                }
                // The copy keeps the source's modified time rather than the time of copying.
                tempFile.setLastModified(fileInfo.modified)
                DownloadCache.getInstance().createWriter(
                    context,
                    CacheKey(
                        fileInfo.name,
                        fileInfo.size,
                        SHA1.SHA1toHEXString(para.digest)
                    )
                )
                //Return file
                return LocalFileInfo(
                    file = tempFile,
                    name = fileInfo.name,
                    fileSize = fileInfo.size,
                    modified = fileInfo.modified
                )
            } else {
                // An existing file is returned untouched; the name, size and modified time come
                // from the current Uri, not from the file.
                return LocalFileInfo(
                    file = tempFile,
                    name = fileInfo.name,
                    fileSize = fileInfo.size,
                    modified = fileInfo.modified
                )
            }
        } catch (ex: Exception) {
            // Logs the exception's toString at debug level.
            cLogD { describeException(ex) }
            return null
        }
    }
}
