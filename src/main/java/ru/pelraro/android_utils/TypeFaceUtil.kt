/*
 * Loads asset typefaces once per path into a concurrent cache; load failures are logged and yield
 * null.
 */
package ru.pelraro.android_utils

import android.content.Context
import android.graphics.Typeface
import java.util.concurrent.ConcurrentHashMap
import ru.pelraro.util.log.Log

object TypeFaceUtil {

    private val LOG = Log.getLog("TypeFaceUtil")
    private val CACHE = ConcurrentHashMap<String, Typeface?>()

    @JvmStatic
    fun getTypeface(context: Context, assetPath: String): Typeface? {
        // A null result is not stored by computeIfAbsent, so a path that failed is tried again on
        // the next call.
        return CACHE.computeIfAbsent(assetPath) {
            try {
                Typeface.createFromAsset(context.assets, assetPath)
            } catch (t: Exception) {
                LOG.e("Could not get typeface `$assetPath`", t)
                null
            }
        }
    }
}
