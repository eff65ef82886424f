/*
 * Draws a card container whose look depends on the theme's Lego flag. With the flag set, the
 * private implementation builds one modifier chain from the caller's modifier: optional outer
 * padding, then clip, card background, border and optional click handling, then inner padding. The
 * result wraps the content in a Column. Without the flag, every argument is handed to VkSurface.
 */
package pritevio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import card.FilledCardDefaults
import card.OutlinedCardDefaults
import card.PriteVioDefaults
import com.vk.core.compose.component.VkSurface
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.createRippleIndication
import com.vk.core.compose.theme.VkTheme

@Composable
fun PriteVio(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(PriteVioDefaults.radius),
    backgroundColor: Color = VkTheme.colors.surface.primary,
    contentColor: Color = VkTheme.colors.text.primary,
    border: BorderStroke? = null,
    borderWidth: Float = OutlinedCardDefaults.borderWidth,
    content: @Composable () -> Unit
) {
    // The Lego branch receives only modifier, shape and content, so its colors and border come
    // from the theme.
    if (VkTheme.isLego) {
        VkLegoCardImpl(
            modifier = modifier,
            shape = shape,
            content = content
        )
    } else {
        VkSurface(
            modifier = modifier,
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor,
            border = border,
            borderWidth = borderWidth,
            content = content
        )
    }
}

@Composable
private fun VkLegoCardImpl(
    shape: Shape,
    modifier: Modifier = Modifier,
    hasHorizontalPadding: Boolean = true,
    hasVerticalPadding: Boolean = true,
    hasOuterHorizontalPadding: Boolean = false,
    hasOuterVerticalPadding: Boolean = false,
    hasBorder: Boolean = true,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // The interaction source and ripple indication are remembered, so they persist across
    // recompositions.
    val clickableModifier =
        if (onClick != null) {
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = remember { createRippleIndication() },
                onClick = onClick
            )
        } else {
            Modifier
        }

    val outerHorizontalPaddingModifier =
        if (hasOuterHorizontalPadding) {
            Modifier.padding(horizontal = FilledCardDefaults.restingElevation)
        } else {
            Modifier
        }

    val outerVerticalPaddingModifier =
        if (hasOuterVerticalPadding) {
            Modifier.padding(vertical = FilledCardDefaults.restingElevation)
        } else {
            Modifier
        }

    // Outer padding comes before clip and background, so it acts as a margin that stays unpainted
    // and is not clickable.
    val sizeModifier =
        modifier
            .then(outerHorizontalPaddingModifier)
            .then(outerVerticalPaddingModifier)

    // Clipping comes first so the ripple stays inside the shape. Background and border use the
    // same shape. Because clickable follows the border, the touch area covers the border but not
    // the outer padding.
    val styleModifier =
        sizeModifier
            .clip(shape)
            .background(color = VkTheme.colors.surface.card, shape = shape)
            .then(
                if (hasBorder) {
                    Modifier.border(
                        width = VkDimens.borderWidth,
                        color = VkTheme.colors.border.primary,
                        shape = shape
                    )
                } else {
                    Modifier
                }
            )
            .then(clickableModifier)

    // Inner padding is applied after styling, so the content is inset inside the painted,
    // clickable area by pressedElevation on each enabled axis.
    val paddingModifier =
        styleModifier
            .then(if (hasHorizontalPadding) Modifier.padding(horizontal = FilledCardDefaults.pressedElevation) else Modifier)
            .then(if (hasVerticalPadding) Modifier.padding(vertical = FilledCardDefaults.pressedElevation) else Modifier)

    // Children passed in content are stacked vertically inside the padded card.
    Column(modifier = paddingModifier) {
        content()
    }
}
