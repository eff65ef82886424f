package ui.shape2

import androidx.annotation.ColorInt

/**
 * How an avatar border is painted: one colour or a gradient. Gradient colours are hex strings
 * without '#', positions are the stops (null spreads them evenly), angles are in degrees.
 */
sealed class AvatarBorderDecoration {

    data class Solid(@ColorInt val color: Int) : AvatarBorderDecoration()

    class Linear(val colors: Array<String>, val positions: FloatArray?, val angle: Float) : AvatarBorderDecoration()

    class Radial(val colors: Array<String>, val positions: FloatArray?) : AvatarBorderDecoration()

    class Sweep(val colors: Array<String>, val positions: FloatArray?, val angle: Float) : AvatarBorderDecoration()
}
