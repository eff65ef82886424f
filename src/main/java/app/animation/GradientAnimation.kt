/*
 * Immutable gradient description: colors, optional stop positions and a direction.
 */
package app.animation

data class GradientAnimation<Color, Direction>(
    val colors: List<Color>,
    val positions: List<Float>? = null,
    val direction: Direction
)
