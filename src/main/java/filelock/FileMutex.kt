/*
 * Serializes work on a named file inside this process through a ReentrantLock shared by all
 * FileMutex instances with that filename, and optionally across processes through a LockFile.
 * runLocked takes the in-process lock, then the file lock, runs onLocked, and releases them in
 * reverse order.
 */
package filelock

import java.util.concurrent.locks.ReentrantLock

public class FileMutex(
    filename: String,
    useFileLock: Boolean
) {

    /**
     * Equal filenames get the same lock object from the companion map, so separate instances still
     * exclude each other.
     */
    private val inProcessLock: ReentrantLock =
        lockFor(filename)

    private val fileLock: LockFile? =
        if (useFileLock) newLockFile(filename) else null

    public fun <T : Any> runLocked(
        onLocked: () -> T,
        onLockError: (Throwable) -> Nothing
    ): T {
        inProcessLock.lock()
        var acquiredFileLock = false
        try {
            fileLock?.lock()
            acquiredFileLock = true
            try {
                return onLocked()
            } finally {
                fileLock?.unlock()
            }
        } catch (e: Throwable) {
            // Failures after the file lock was taken are rethrown; lock failures go to onLockError.
            if (acquiredFileLock) throw e
            onLockError(e)
        } finally {
            // Runs on every path, including when onLockError throws, which it must do because it
            // returns Nothing.
            inProcessLock.unlock()
        }
    }

    companion object {

        /**
         * Entries are never removed, so the map holds one lock for each distinct filename used.
         */
        private val locks = mutableMapOf<String, ReentrantLock>()

        private fun lockFor(key: String): ReentrantLock =
            synchronized(this) {
                locks.getOrPut(key) { ReentrantLock() }
            }

        private fun newLockFile(key: String): LockFile =
            LockFile(key)
    }
}
