/*
 * Stream helpers that compute an MD5 hex digest of a stream and extract a zip stream into a
 * folder. Each closes the stream it reads when done.
 */
package util2

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.ZipInputStream

fun InputStream.md5() = use { input ->
    val digest = MessageDigest.getInstance("MD5")
    val buffer = ByteArray(8192)
    generateSequence {
        val read = input.read(buffer)
        if (read == -1) null else read
    }.forEach { read ->
        digest.update(buffer, 0, read)
    }
    // Each of the 16 digest bytes becomes two lowercase hex digits, giving a 32-character string.
    digest.digest().joinToString("") { byte -> String.format("%02x", byte) }
}

@Throws(IOException::class)
fun InputStream.unzip(target: String) {
    ZipInputStream(this).use { input ->
        var entry = input.nextEntry
        // canonical form of the target folder; entries must stay inside it
        val targetPath = File(target).canonicalPath
        while (entry != null) {
            // Entry names are joined to target as given; the canonical form below resolves any ..
            // parts.
            val unzipPathName = "${target}/${entry.name}"
            val z = File(unzipPathName)
            val entryPath = z.canonicalPath
            // With target /data/out, entry ../x resolves to /data/x and is skipped; the added
            // separator also keeps /data/out2 from passing as inside /data/out.
            if (entryPath != targetPath && !entryPath.startsWith(targetPath + File.separator)) {
                // skip entries that point outside the target folder
                entry = input.nextEntry
                continue
            }
            when {
                entry.isDirectory -> if (!z.isDirectory) {
                    z.mkdirs()
                }

                else -> {
                    val itsParent: File? = z.parentFile
                    if (itsParent?.isDirectory == false) {
                        z.parentFile?.mkdirs()
                    }
                    // FileOutputStream truncates an existing file, so a later entry with the same
                    // path replaces the earlier one.
                    BufferedOutputStream(FileOutputStream(unzipPathName)).use { output ->
                        val b = ByteArray(8192)
                        var read = input.read(b)
                        while (read != -1) {
                            output.write(b, 0, read)
                            read = input.read(b)
                        }
                        input.closeEntry()
                    }

                }
            }
            entry = input.nextEntry
        }
    }
}
