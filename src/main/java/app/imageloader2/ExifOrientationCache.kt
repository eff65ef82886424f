/*
 * Caches EXIF orientation values for up to ten file paths in one shared, lazily created instance,
 * and reads the file only on a cache miss.
 */
package app.imageloader2

import android.media.ExifInterface
import android.text.TextUtils

import androidx.collection.LruCache

import java.io.IOException

internal class ExifOrientationCache private constructor() {
    private val cache: LruCache<String, Int> = LruCache(10)

    fun getOrientation(fileName: String): Int {
        var orientation: Int? = this.cache.get(fileName)
        if (orientation == null) {
            orientation = readOrientation(fileName)
            this.cache.put(fileName, orientation)
        }
        return orientation!!
    }

    private fun readOrientation(fileName: String): Int {
        // Empty paths and unreadable files both map to 0, and that 0 is cached like any other
        // result.
        if (TextUtils.isEmpty(fileName)) {
            return 0
        }
        try {
            // A file that lacks the orientation tag yields ORIENTATION_NORMAL.
            return ExifInterface(fileName).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (ignore: IOException) {
            return 0
        }

    }

    companion object ExifOrientationCacheCompanion {
        val instance: ExifOrientationCache by lazy { createInstance() }

        private fun createInstance(): ExifOrientationCache {
            return ExifOrientationCache()
        }
    }
}
