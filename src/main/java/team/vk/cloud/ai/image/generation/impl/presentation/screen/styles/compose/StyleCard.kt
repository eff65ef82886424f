/*
 * Renders one tappable style tile: the style's image at full width with a radial darkening overlay
 * and the style title pinned to the bottom-left corner. The outer box clips everything to rounded
 * corners and hands the whole StyleItem back through onClick, while the inner box layers the
 * gradient under the title within the card's bounds.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.compose

import contract.StyleItem
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage

@Composable
fun StyleCard(
    state: StyleItem,
    onClick: (StyleItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clip comes before clickable, so the touch area and its indication follow the 20.dp
    // rounded shape rather than the square bounds.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .clickable { onClick(state) },
        contentAlignment = Alignment.TopStart
    ) {
        // The image sets the card's width from the given modifier; previewContent is empty, so
        // nothing is drawn in its place before the image arrives.
        PreviewableCloudImage(
            source = ImageSource.UrlImage(state.imageUrl),
            modifier = Modifier.fillMaxWidth(),
            previewContent = {},
        )
        // This overlay fills the card, so the gradient and the title span the whole tile on top of
        // the image.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawWithContent {
                    // Radial gradient drawn beneath the title text
                    drawRect(
                        Brush.radialGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.7f)
                            ),
                            center = center,
                            radius = size.maxDimension / 1.4f,
                        )
                    )
                    // Drawing the rect first and the content second keeps the title above the
                    // gradient; swapping the order would darken the text too.
                    drawContent()
                }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // BottomStart alignment overrides the box's TopStart, so the title sits at the
            // bottom-left.
            Text(
                modifier = Modifier.align(Alignment.BottomStart),
                text = state.title,
                color = LocalCloudColors.current.text.primary,
                style = LocalCloudTextStyles.current.title
            )
        }
    }
}
