/*
 * Turns a drawable-style gradient orientation into a Compose brush by converting it to an angle in
 * degrees and handing it to the angled brush; by default the gradient clamps and, with no stops,
 * spreads the colors evenly.
 */
package app.gradient

import android.graphics.drawable.GradientDrawable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

fun createLinearGradient(
    orientation: GradientDrawable.Orientation,
    colors: List<Color>,
    colorStops: List<Float>? = null,
    tileMode: TileMode = TileMode.Clamp,
): Brush {
    return AngledGradientBrush(
        angle = orientation.angle,
        colors = colors,
        colorStops = colorStops,
        tileMode = tileMode,
    )
}

/**
 * Angles grow counterclockwise from the right: 0 ends the gradient on the right, 90 at the top,
 * 180 on the left and 270 at the bottom.
 */
private inline val GradientDrawable.Orientation.angle: Float
    get() = when (this) {
        GradientDrawable.Orientation.TOP_BOTTOM -> 270.0f
        GradientDrawable.Orientation.TR_BL -> 225.0f
        GradientDrawable.Orientation.RIGHT_LEFT -> 180.0f
        GradientDrawable.Orientation.BR_TL -> 135.0f
        GradientDrawable.Orientation.BOTTOM_TOP -> 90.0f
        GradientDrawable.Orientation.BL_TR -> 45.0f
        GradientDrawable.Orientation.LEFT_RIGHT -> 0.0f
        GradientDrawable.Orientation.TL_BR -> 315.0f
    }
