/*
 * Decides whether a named byte payload may go to a caller-supplied writer, and deletes cached
 * files to make room when it may not. Both strategies follow one flow: check a space limit, and on
 * failure call clear with the files still in use. They then re-measure and either write or throw
 * SynolioResourceException. clear deletes the files from the all supplier, sparing in-use ones
 * unless all is true, and stops early if the coroutine is cancelled.
 */
package ru.pelraro.synolio.runtime.bundle.resources

import kotlinx.coroutines.isActive
import ru.pelraro.synolio.exception.SynolioResourceException
import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.internal.fs.FsFile
import kotlin.coroutines.coroutineContext

interface DiskCacheUsageStrategy {
    @Throws(SynolioResourceException::class)
    suspend fun write(name: String, data: ByteArray, writer: (name: String, data: ByteArray) -> String, usedResources: suspend () -> List<FsFile>): String

    suspend fun clear(all: Boolean = false, usedResources: suspend () -> List<FsFile> = { emptyList() }): Collection<FsFile>

    abstract class AbstractStrategy(val all: () -> List<FsFile>) : DiskCacheUsageStrategy {
        override suspend fun clear(all: Boolean, usedResources: suspend () -> List<FsFile>): Collection<FsFile> {
            // With all=false, files returned by usedResources are subtracted, so in-use files
            // survive.
            val filesToDelete = if (all) this.all() else this.all() - usedResources()

            val deleted = mutableSetOf<FsFile>()
            for (file in filesToDelete) {
                // Cancellation ends the loop, and the returned set holds only the files processed
                // so far, so callers see partial progress.
                if (!coroutineContext.isActive) break
                file.delete()
                deleted += file
            }
            return deleted
        }
    }

    /* Чистит диск если превышен лимит */
    open class MaxSize(
        val storageDir: () -> FsDir,
        all: () -> List<FsFile>,
        val size: ULong = 204_800uL * 1024uL,
    ) : AbstractStrategy(all) {
        @Throws(SynolioResourceException::class)
        override suspend fun write(
            name: String,
            data: ByteArray,
            writer: (name: String, data: ByteArray) -> String,
            usedResources: suspend () -> List<FsFile>
        ): String {
            val webpSize = data.size.toULong()
            // Example: with the default limit of 209,715,200 bytes, 209,000,000 bytes used plus a
            // 1,000,000-byte payload gives 210,000,000, which is over the limit, so clearing runs.
            if (storageDir().size + webpSize <= size) {
                return writer(name, data)
            }
            clear(all = false, usedResources)
            val usedStorage = storageDir().size
            if (usedStorage + webpSize > size) {
                throw SynolioResourceException("Cannot store resource. Not enough space. Used: $usedStorage")
            }
            return writer(name, data)
        }
    }

    /** Чистит диск если превышен размер доступной памяти */
    open class MinFree(
        val freeSize: () -> ULong,
        all: () -> List<FsFile>,
        val size: ULong = 204_800uL * 1024uL,
    ) : AbstractStrategy(all) {
        @Throws(SynolioResourceException::class)
        override suspend fun write(
            name: String,
            data: ByteArray,
            writer: (name: String, data: ByteArray) -> String,
            usedResources: suspend () -> List<FsFile>
        ): String {
            val webpSize = data.size.toULong()
            val freeDeviceSize = freeSize()

            // Checking freeDeviceSize >= webpSize first keeps the ULong subtraction from wrapping
            // to a huge value.
            if (freeDeviceSize >= webpSize && (freeDeviceSize - webpSize) >= size) {
                return writer(name, data)
            }
            clear(all = false, usedResources)
            val freeDeviceSizeInner = freeSize() // refresh metric, maybe clear method cleared smth
            // Re-measured after clearing, the free space left after the write must still be at
            // least size.
            if (freeDeviceSizeInner < webpSize || freeDeviceSizeInner - webpSize < size) {
                throw SynolioResourceException("Cannot store resource. Not enough space. Free size: $freeDeviceSizeInner")
            }
            return writer(name, data)
        }
    }
}
