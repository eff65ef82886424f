/*
 * Reads the EXIF orientation tag of an image path through a single lazily built helper instance,
 * which keeps the last 10 results in an LRU cache. An empty path or an IOException yields 0, and a
 * missing tag yields ORIENTATION_NORMAL.
 */
package ru.pelraro.components.phonegallerybrowser.utils

import android.text.TextUtils
import androidx.collection.LruCache
import java.io.IOException

class Exif private constructor() {

    private val orientationCache = LruCache<String, Int>(10)

    fun getOrientation(fileName: String): Int {

        // Results of 0 are cached too.
        return orientationCache[fileName] ?: with(decodeOrientation(fileName)) {
            orientationCache.put(fileName, this)
            this
        }
    }

    private fun decodeOrientation(fileName: String): Int {

        return if (TextUtils.isEmpty(fileName)) {
            0
        } else try {
            val exif = android.media.ExifInterface(fileName)
            exif.getAttributeInt(
                android.media.ExifInterface.TAG_ORIENTATION,
                android.media.ExifInterface.ORIENTATION_NORMAL
            )
        } catch (exception: IOException) {
            0
        }
    }

    companion object {

        val helper by lazy { Exif() }
    }
}
