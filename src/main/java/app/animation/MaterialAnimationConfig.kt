/*
 * Holds an animation duration and a four-number easing curve, both checked when constructed, with
 * a 350 ms duration and the standard curve as defaults.
 */
package app.animation

data class MaterialAnimationConfig(
    val durationMillis: Int = 350,
    val easing: Easing = Easing.standard
) {
    init {
        require(durationMillis > 0) { "Animation duration must be positive" }
    }

    private companion object;

    data class Easing(
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float
    ) {
        init {
            // Only X values are bounded; Y values may leave 0..1.
            require(x1 in 0f..1f && x2 in 0f..1f) {
                "Easing X coordinates must be in the 0..1 range"
            }
        }

        companion object {
            val standard = Easing(
                x1 = 0.3f,
                y1 = 0.0f,
                x2 = 0.7f,
                y2 = 1.0f
            )
        }
    }
}
