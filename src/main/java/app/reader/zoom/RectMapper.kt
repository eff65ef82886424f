/*
 * Copies a RectF into a float array of at least four elements in left, top, right, bottom order,
 * and rounds the coordinates when reading them back.
 */
package app.reader.zoom

import android.graphics.RectF
import kotlin.math.roundToLong

object RectMapper {

    fun rectToArray(array: FloatArray, rect: RectF) {
        array[0] = rect.left
        array[1] = rect.top
        array[2] = rect.right
        array[3] = rect.bottom
    }

    fun setRoundedRect(rect: RectF, left: Float, top: Float, right: Float, bottom: Float) {
        // roundToLong rounds halves upward, so 1.5 becomes 2.0 and -1.5 becomes -1.0. A NaN
        // coordinate throws IllegalArgumentException.
        rect.set(left.roundToLong().toFloat(), top.roundToLong().toFloat(), right.roundToLong().toFloat(), bottom.roundToLong().toFloat())
    }

    fun setRectFromArray(rect: RectF, array: FloatArray) {
        RectMapper.setRoundedRect(rect, array[0], array[1], array[2], array[3])
    }
}
