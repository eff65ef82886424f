/*
 * Blends two optional gradients at a fraction: colors go through the caller's blender, stop
 * positions linearly. Gradients with differing color counts are not blended but switched at the
 * halfway point.
 */
package app.animation

/**
 * Size 3 gives 0, 0.5, 1; size 1 divides by 1 and gives 0.
 */
private fun evenlySpacedPositions(size: Int): List<Float> =
    List(size) { index -> index.toFloat() / (size - 1).coerceAtLeast(1) }

fun <Color, Direction> interpolate(
    start: GradientAnimation<Color, Direction>?,
    end: GradientAnimation<Color, Direction>?,
    fraction: Float,
    transparentColor: Color,
    interpolateColor: (Color, Color, Float) -> Color
): GradientAnimation<Color, Direction>? {
    val fallback = end ?: start ?: return null

    // A missing side becomes transparent with the other side's count, so only two present
    // gradients can mismatch.
    val startColors = start?.colors ?: List(fallback.colors.size) { transparentColor }
    val endColors = end?.colors ?: List(fallback.colors.size) { transparentColor }

    if (startColors.size != endColors.size) {
        return if (fraction < 0.5f) start else end
    }

    val startPositions = start?.positions ?: evenlySpacedPositions(startColors.size)
    val endPositions = end?.positions ?: evenlySpacedPositions(endColors.size)

    // Zip stops at the shorter list; direction switches at fraction 0.5.
    return GradientAnimation(
        colors = startColors.zip(endColors).map { (startColor, endColor) ->
            interpolateColor(startColor, endColor, fraction)
        },
        positions = startPositions.zip(endPositions).map { (startPosition, endPosition) ->
            lerp(startPosition, endPosition, fraction)
        },
        direction = if (fraction < 0.5f) start?.direction ?: fallback.direction
        else end?.direction ?: fallback.direction
    )
}

private fun lerp(start: Float, end: Float, fraction: Float): Float =
    start + (end - start) * fraction
