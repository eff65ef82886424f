package components.emptystate

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import res.DefaultResourceIds

/**
 * Sizes and gaps of EmptyStatePlaceholder: the decorative image, the centred body and the button
 * groups.
 */
internal object EmptyStateSpacing {
    fun imageRes(): Int = DefaultResourceIds.emptyStateImage

    fun imageTopPadding(): Dp = 56.dp

    fun imageWidth(): Dp = 220.dp

    fun imageHeight(): Dp = 220.dp

    fun bodySpacing(): Dp = 16.dp

    fun iconSize(): Dp = 56.dp

    fun textsMaxWidth(): Dp = 360.dp

    fun textsHorizontalPadding(): Dp = 32.dp

    fun textsSpacing(): Dp = 8.dp

    fun buttonSpacing(): Dp = 12.dp

    fun bodyButtonsPadding(): PaddingValues = PaddingValues(horizontal = 32.dp)

    fun bottomButtonsPadding(): PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 16.dp)
}
