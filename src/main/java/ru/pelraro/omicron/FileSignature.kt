package ru.pelraro.omicron

import android.content.Context
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.util.Md5Hasher
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.NoSuchAlgorithmException

/**
 * @param path файл или ассет
 * @param lastModified значение lastModified, всегда заглушка для ассета (0L)
 * @param contentHash хеш содержимого файла
 */
data class FileSignature(
    val path: String,
    val size: Long,
    val lastModified: Long,
    val contentHash: String
) {

    companion object {

        private const val TAG = "FileSignature"

        /**
         * Если данные не получены, contentHash = ""
         * @return FileSignature с lastModified = 0L или size = -1L при отсуствии файла
         */
        fun fromAsset(path: String, context: Context, logger: Logger): FileSignature {
            val contentHash = hashAsset(path, context, logger)
            try {
                val assetFileDescriptor = context.assets.openFd(path)
                val length = assetFileDescriptor.length
                assetFileDescriptor.close()
                return FileSignature(path, length, 0L, contentHash)
            } catch (e: FileNotFoundException) {
                logger.w(TAG, "There is no file $path")
                return FileSignature(path, -1L, 0L, "")
            } catch (e: IOException) {
                logger.e(TAG, "Failed to load FileSignature for $path", e)
                return FileSignature(path, -1L, 0L, "")
            }
        }

        /**
         * Если данные не получены, contentHash = ""
         * @return FileSignature со всеми значениями 0L при отсуствии файла
         */
        fun fromFile(path: String, logger: Logger): FileSignature {
            val file = File(path)
            val contentHash = hashFile(file, logger)
            try {
                return FileSignature(file.name, file.length(), file.lastModified(), contentHash)
            } catch (e: FileNotFoundException) {
                logger.w(TAG, "There is no file ${file.path}")
                return FileSignature(file.name, 0L, 0L, contentHash)
            } catch (e: IOException) {
                logger.e(TAG, "Failed to load FileSignature for ${file.path}", e)
                return FileSignature(file.name, 0L, 0L, contentHash)
            }
        }

        /**
         * @return MD5-хеш содержимого файла либо пустая строка при проблемах с доступом к файлу
         */
        private fun hashAsset(path: String, context: Context, logger: Logger): String {
            try {
                val asset = context.assets.open(path)
                return Md5Hasher.hashStream(asset, 8)
            } catch (e: FileNotFoundException) {
                return ""
            } catch (e: IOException) {
                logger.e(TAG, "Failed to compute MD5 hash", e)
            } catch (e: NoSuchAlgorithmException) {
                logger.e(TAG, "Failed to compute MD5 hash", e)
            }
            return ""
        }

        /**
         * @return MD5-хеш содержимого файла либо пустая строка при проблемах с доступом к файлу
         */
        private fun hashFile(file: File, logger: Logger): String {
            try {
                val stream = FileInputStream(file)
                return Md5Hasher.hashStream(stream, 8)
            } catch (e: FileNotFoundException) {
                return ""
            } catch (e: IOException) {
                logger.e(TAG, "Failed to compute MD5 hash", e)
            } catch (e: NoSuchAlgorithmException) {
                logger.e(TAG, "Failed to compute MD5 hash", e)
            }
            return ""
        }
    }
}
