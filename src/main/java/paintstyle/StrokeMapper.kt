/*
 * Converts Compose stroke cap and join values to Android Paint enums. Any value other than the
 * three known ones falls back to BUTT or MITER, which also satisfies the else branch that a when
 * over these value classes requires.
 */
package paintstyle

import android.graphics.Paint
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

object StrokeMapper {
    fun toStrokeCap(cap: StrokeCap) = when (cap) {
        StrokeCap.Butt -> Paint.Cap.BUTT
        StrokeCap.Round -> Paint.Cap.ROUND
        StrokeCap.Square -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    fun toStrokeJoin(join: StrokeJoin) = when (join) {
        StrokeJoin.Miter -> Paint.Join.MITER
        StrokeJoin.Round -> Paint.Join.ROUND
        StrokeJoin.Bevel -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }
}
