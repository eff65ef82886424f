/*
 * Hashes a file's bytes with a chosen message digest algorithm and returns a hex string. hashFile
 * opens the file, digest reads it in 1024-byte chunks, the stream is closed in finally even if
 * reading fails, and the raw digest bytes go to HexEncoder.
 */
package file.checksum

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import team.vk.viewer.core.data.hash.MessageDigestAlgorithm

object FileHasher {

    @Throws(IOException::class)
    private fun digest(algorithm: MessageDigestAlgorithm, data: InputStream): MessageDigest {
        var read: Int
        // getInstance throws NoSuchAlgorithmException when the name is not supported.
        val digest = MessageDigest.getInstance(algorithm.algorithmName)
        val buffer = ByteArray(1024)

        read = data.read(buffer, 0, 1024)
        // read returns -1 at end of stream, and a zero-byte read adds nothing to the digest.
        while (read > -1) {
            digest.update(buffer, 0, read)
            read = data.read(buffer, 0, 1024)
        }
        return digest
    }

    fun hashFile(digest: MessageDigestAlgorithm, file: File): String {
        val contentInputStream = FileInputStream(file)
        val internalDigest = try {
            digest(digest, contentInputStream).digest()
        } finally {
            contentInputStream.close()
        }
        return String(HexEncoder.encode(internalDigest, true))
    }
}
