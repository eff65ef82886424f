/*
 * Converts view-system content badge appearance, mode and size into Compose defaults. Predefined
 * designs map by name, and image-based appearances become a tint provider over their colour.
 * Coloured appearances have their background, content and border colours resolved through a
 * Context. When a gradient is set, they also get a Brush from the private helper, which maps each
 * GradientDrawable orientation onto a Compose gradient direction.
 */
package appearance.mapping

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.tint.MutableColorSource
import app.tint.TintProvider
import com.vk.core.compose.component.defaults.ContentBadgeAppearance
import com.vk.core.compose.component.defaults.ContentBadgeMode
import com.vk.core.compose.component.defaults.ContentBadgeSize
import com.vk.core.view.components.badge.VkContentBadge

/**
 * The custom branches read colours through the Context at call time, and a null gradient leaves
 * backgroundBrush null.
 */
internal fun VkContentBadge.Appearance.toContentBadgeAppearance(context: Context): ContentBadgeAppearance {
    return when (this) {
        VkContentBadge.Appearance.Design.Accent -> ContentBadgeAppearance.Design.Accent
        VkContentBadge.Appearance.Design.Positive -> ContentBadgeAppearance.Design.Positive
        VkContentBadge.Appearance.Design.Negative -> ContentBadgeAppearance.Design.Negative
        VkContentBadge.Appearance.Design.Neutral -> ContentBadgeAppearance.Design.Neutral
        VkContentBadge.Appearance.Design.Overlay -> ContentBadgeAppearance.Design.Overlay
        is VkContentBadge.Appearance.ImageContentAppearance ->
            ContentBadgeAppearance.Tinted(TintProvider(MutableColorSource(color())))

        is VkContentBadge.Appearance.ColoredContentAppearance ->
            ContentBadgeAppearance.CustomContent(
                backgroundColor = Color(backgroundColor.resolveColor(context)),
                contentColor = Color(contentColor.resolveColor(context)),
                borderColor = Color(borderColor.resolveColor(context)),
                hasBlur = blur,
                backgroundBrush = gradient?.toGradientBrush(context)
            )
    }
}

internal fun VkContentBadge.Mode.toContentBadgeMode(): ContentBadgeMode =
    when (this) {
        VkContentBadge.Mode.Primary -> ContentBadgeMode.Primary
        VkContentBadge.Mode.Secondary -> ContentBadgeMode.Secondary
        VkContentBadge.Mode.Outline -> ContentBadgeMode.Outline
    }

internal fun VkContentBadge.Size.toContentBadgeSize(): ContentBadgeSize =
    when (this) {
        VkContentBadge.Size.Small -> ContentBadgeSize.Small
        VkContentBadge.Size.Medium -> ContentBadgeSize.Medium
        VkContentBadge.Size.Large -> ContentBadgeSize.Large
    }

/**
 * Colours keep their list order for left-right, top-bottom and top-left-to-bottom-right, and each
 * opposite orientation reuses the same brush with the list reversed; e.g. RIGHT_LEFT over [red,
 * blue] becomes a horizontal gradient over [blue, red].
 */
private fun VkContentBadge.Appearance.GradientContentAppearance.toGradientBrush(context: Context): Brush {
    val gradientColors = colors.map { Color(it.resolveColor(context)) }
    return when (orientation) {
        GradientDrawable.Orientation.LEFT_RIGHT -> Brush.horizontalGradient(gradientColors)
        GradientDrawable.Orientation.RIGHT_LEFT ->
            Brush.horizontalGradient(gradientColors.reversed())
        GradientDrawable.Orientation.TOP_BOTTOM -> Brush.verticalGradient(gradientColors)
        GradientDrawable.Orientation.BOTTOM_TOP ->
            Brush.verticalGradient(gradientColors.reversed())
        // With no offsets given, the linear gradient runs from the top-left corner to the
        // bottom-right, which matches TL_BR.
        GradientDrawable.Orientation.TL_BR -> Brush.linearGradient(gradientColors)
        GradientDrawable.Orientation.BR_TL -> Brush.linearGradient(gradientColors.reversed())
        // Compose replaces infinite offset coordinates with the drawn area's width or height, so
        // this gradient runs from the top-right corner to the bottom-left.
        GradientDrawable.Orientation.TR_BL ->
            Brush.linearGradient(
                gradientColors,
                start = Offset(Float.POSITIVE_INFINITY, 0F),
                end = Offset(0F, Float.POSITIVE_INFINITY)
            )
        // Mirror of TR_BL: it starts at the bottom-left corner and ends at the top-right.
        GradientDrawable.Orientation.BL_TR ->
            Brush.linearGradient(
                gradientColors,
                start = Offset(0F, Float.POSITIVE_INFINITY),
                end = Offset(Float.POSITIVE_INFINITY, 0F)
            )
    }
}
