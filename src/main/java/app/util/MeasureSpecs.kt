/*
 * Turns a View MeasureSpec into a size held between minSize and maxSize, less the space already
 * used, never below 0.
 */
package app.util

import android.view.View.MeasureSpec
import kotlin.math.max
import kotlin.math.min

internal object MeasureSpecs {
    @JvmStatic
    fun resolveSize(
        spec: Int,
        minSize: Int,
        maxSize: Int,
        usedSize: Int
    ): Int {
        val specMode = MeasureSpec.getMode(spec)
        // largest size a MeasureSpec can hold
        val specSize = max(0, min(MeasureSpec.getSize(spec), (1 shl 30) - 1))

        // AT_MOST and EXACTLY are handled alike: for spec size 500, minSize 100, maxSize 400 and
        // usedSize 50 the result is 400 - 50 = 350, and for spec size 80 it is 100 - 50 = 50.
        return when (specMode) {
            // UNSPECIFIED ignores the spec size and offers maxSize less usedSize.
            MeasureSpec.UNSPECIFIED -> max(0, maxSize - usedSize)
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> when {
                specSize < minSize -> max(0, minSize - usedSize)
                specSize > maxSize -> max(0, maxSize - usedSize)
                else -> max(0, specSize - usedSize)
            }
            else -> throw IllegalArgumentException("Unknown specMode: $specMode")
        }
    }
}
