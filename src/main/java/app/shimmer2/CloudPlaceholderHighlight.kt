/*
 * Supplies a placeholder highlight whose left-to-right gradient between two colors never moves;
 * only its opacity follows the animation progress.
 */
package app.shimmer2

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.google.accompanist.placeholder.PlaceholderHighlight

data class CloudPlaceholderHighlight (
    private val colorFrom: Color,
    private val colorTo: Color,
    override val animationSpec: InfiniteRepeatableSpec<Float>
) : PlaceholderHighlight {

    override fun brush(
        progress: Float,
        size: Size
    ): Brush = Brush.horizontalGradient(
        listOf(colorFrom, colorTo)
    )

    /**
     * Opacity equals raw progress: invisible at 0, fully opaque at 1.
     */
    override fun alpha(progress: Float) = progress
}
