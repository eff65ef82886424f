package ru.pelraro.cloud.utils

import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import ru.pelraro.cloud.net.cloudapi.base.Cancelable

/**
 * Counts the files under local folders and sums their sizes.
 */
object FolderSizeCalculator {

    class SizeInfo(@JvmField val count: Int, @JvmField val totalSize: Long)

    interface FolderSizeListener {
        fun onResult(folderSize: SizeInfo)

        fun onError(e: Exception?)
    }

    /**
     * Walks [folder] recursively on the calling thread; null when [cancelled] is set before the
     * walk ends.
     */
    @JvmStatic
    fun calculateFolderSize(folder: File, cancelled: AtomicBoolean?): SizeInfo? {
        var count = 0
        var totalSize = 0L
        for (file in folder.walkTopDown()) {
            if (cancelled?.get() == true) return null
            if (file.isFile) {
                count++
                totalSize += file.length()
            }
        }
        return SizeInfo(count, totalSize)
    }

    /**
     * Measures all [paths] together on a background thread and reports one total to [listener] on
     * the main thread; after cancel() nothing is reported.
     */
    @JvmStatic
    fun calculateSizeAsync(paths: Array<String>, listener: FolderSizeListener): Cancelable {
        val cancelled = AtomicBoolean(false)
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            try {
                var count = 0
                var totalSize = 0L
                for (path in paths) {
                    val info = calculateFolderSize(File(path), cancelled) ?: return@Thread
                    count += info.count
                    totalSize += info.totalSize
                }
                val result = SizeInfo(count, totalSize)
                mainHandler.post { if (!cancelled.get()) listener.onResult(result) }
            } catch (e: Exception) {
                mainHandler.post { if (!cancelled.get()) listener.onError(e) }
            }
        }.start()
        return Cancelable { cancelled.set(true) }
    }
}
