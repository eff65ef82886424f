/*
 * Derives cache and preference file names by passing account ids and data ids through
 * Base64Encoder, and by reducing a list of file signatures to a short MD5 hex string.
 */
package ru.pelraro.omicron.util

import java.security.NoSuchAlgorithmException
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.FileSignature
import ru.pelraro.util.log.Logger

internal object CacheFileNames {
    @JvmStatic
    fun hashAccount(account: String): String {
        return Base64Encoder.encode(account)
    }

    @JvmStatic
    fun computeCacheFileName(fileSignatures: List<FileSignature>, logger: Logger): String {
        // Each signature contributes its non-empty path, positive size, positive modification time
        // and, if present, its content hash after an underscore, all concatenated without
        // separators. Signatures are then joined with ", ". For example, path "/a", size 10, time
        // 0 and hash "ff" give "/a10_ff".
        val reps = fileSignatures.map { fileSignature ->
            val filePath = fileSignature.path.takeIf { !it.isNullOrEmpty() }
            val fileSize = fileSignature.size.takeIf { it > 0 }?.toString()
            val lastModified = fileSignature.lastModified.takeIf { it > 0 }?.toString()
            val contentMd5 = fileSignature.contentHash.takeIf { it.isNotEmpty() }?.let{ it -> "_$it" }
            listOfNotNull(filePath, fileSize, lastModified, contentMd5).joinToString("")
        }.joinToString()
        // Falls back to the unhashed representation when MD5 is unavailable.
        return try {
            // Keeping 16 bytes keeps the whole MD5 digest, so the name is 32 hex characters.
            Md5Hasher.hashString(reps, 16)
        } catch (nsae: NoSuchAlgorithmException) {
            logger.e("RemoteCacheFileNameGenerator", "Failed to compute name for file signatures", nsae)
            reps
        }
    }

    @JvmStatic
    fun buildFileName(dataId: DataId, addJson: Boolean = true): String {
        // appId and url are concatenated with no separator before encoding.
        val encoded = Base64Encoder.encode(dataId.appId + dataId.url)
        return if (addJson) "$encoded.json" else encoded
    }
}
