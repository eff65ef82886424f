/*
 * Takes an exclusive file lock on filename plus ".lck" by opening a FileOutputStream channel and
 * calling lock(), which blocks until the lock is granted. unlock() releases it by closing that
 * channel.
 */
package filelock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class LockFile {
    constructor(filename: String) {
        lockPath = "$filename.lck"
    }

    private val lockPath: String
    private var channel: FileChannel? = null
    fun lock() {
        if (channel != null) {
            // Already acquired.
            return
        }
        try {
            val lockFile = File(lockPath)
            // Creates missing parent directories so that opening the stream does not fail on a new
            // path.
            lockFile.parentFile?.mkdirs()
            channel = FileOutputStream(lockFile).channel
            channel?.lock()
        } catch (t: Throwable) {
            // The half-opened channel is closed and cleared, so a later lock() tries again instead
            // of returning early.
            channel?.close()
            channel = null
            throw IllegalStateException("Unable to lock file: '$lockPath'.", t)
        }
    }

    /**
     * Unlocks this file by closing the channel that holds the lock.
     */
    fun unlock() {
        val channel0 = channel ?: return // Not locked.
        try {
            channel0.close()
        } finally {
            channel = null
        }
    }
}
