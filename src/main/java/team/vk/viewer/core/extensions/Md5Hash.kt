package team.vk.viewer.core.extensions

import file.checksum.FileHasher
import java.io.File
import team.vk.viewer.core.data.hash.MessageDigestAlgorithm

/**
 * Computes md5 hash of the [File].
 * This is long blocking call, so it must be called off the main thread.
 */
fun File.md5Hash(): String {
    // Blocks for the whole file read, so scale with file size.
    return FileHasher.hashFile(MessageDigestAlgorithm.MD5, this)
}
