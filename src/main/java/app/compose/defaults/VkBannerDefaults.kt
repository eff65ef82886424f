/*
 * Supplies the styling values for a banner component: colors, shapes, paddings, gaps, text styles,
 * icons and icon sizes. Every function is composable and first reads VkTheme.isLego, picking one
 * set of values when it is true and another when it is false. Most also branch on the banner's
 * appearance or background mode. The object holds no state, so its functions can be called in any
 * order during composition.
 */
package app.compose.defaults

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.banner.Banner
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme
import helpers.all
import helpers.defaultPaddings
import helpers.only
import app.icons.VkSdkIcons
import sizes.dpSize
import colors.VkTextStyle

object VkBannerDefaults {

    @Composable
    fun backgroundImageScaleType(backgroundContentScale: Banner.BackgroundContentScale): ContentScale = when(backgroundContentScale) {
        Banner.BackgroundContentScale.Fit -> ContentScale.Fit
        Banner.BackgroundContentScale.Crop -> ContentScale.Crop
        Banner.BackgroundContentScale.FillBounds -> ContentScale.FillBounds
    }

    @Composable
    fun backgroundColor(appearance: Banner.Notification.Appearance): Color =
        if (VkTheme.isLego) VkTheme.colors.background.neutral
        else when (appearance) {
            Banner.Notification.Appearance.Neutral -> VkTheme.colors.background.neutral
            Banner.Notification.Appearance.Warning -> VkTheme.colors.background.warning
            Banner.Notification.Appearance.Negative -> VkTheme.colors.background.negative
            Banner.Notification.Appearance.Positive -> VkTheme.colors.background.positive
        }

    @Composable
    fun borderColor(appearance: Banner.Notification.Appearance): Color =
        if (VkTheme.isLego) VkTheme.colors.border.secondary
        else when (appearance) {
            Banner.Notification.Appearance.Neutral -> VkTheme.colors.separator.primary
            Banner.Notification.Appearance.Warning -> VkTheme.colors.stroke.primary
            Banner.Notification.Appearance.Negative -> VkTheme.colors.stroke.primary
            Banner.Notification.Appearance.Positive -> VkTheme.colors.stroke.primary
        }

    @Composable
    fun shape(): RoundedCornerShape = if (VkTheme.isLego) RoundedCornerShape(
        VkDimens.legoCornerRadius()
    ) else RoundedCornerShape(VkDimens.cornerRadius())

    @Composable
    fun padding() = if (VkTheme.isLego) {
        DpRect(
            left = VkDimens.legoPadding(),
            top = VkDimens.legoPadding(),
            right = 0.dp,
            bottom = VkDimens.legoPadding()
        )
    } else {
        DpRect.all(VkDimens.spacing())
    }

    @Composable
    fun paddingToAfter() = if (VkTheme.isLego) defaultPaddings() else DpRect.all(VkDimens.spacing())

    @Composable
    fun middleAfterGap() = if (VkTheme.isLego) 0.dp else VkDimens.spacing()

    @Composable
    fun beforeMiddleGap() = VkDimens.spacing()

    @Composable
    fun titleColor(mode: Banner.BackgroundMode?): Color =
        if (VkTheme.isLego) {
            when (mode) {
                Banner.BackgroundMode.Dark -> VkTheme.colors.text.onDark
                Banner.BackgroundMode.Light -> VkTheme.colors.text.onLight
                else -> VkTheme.colors.text.primary
            }
        } else if (mode == Banner.BackgroundMode.Dark) VkTheme.colors.text.onDark else VkTheme.colors.text.primary

    @Composable
    fun titleStyle(): VkTextStyle = if (VkTheme.isLego) VkTheme.typography.subhead else VkTheme.typography.headline

    @Composable
    fun descriptionColor(mode: Banner.BackgroundMode?): Color = if (VkTheme.isLego) {
        when (mode) {
            Banner.BackgroundMode.Dark -> VkTheme.colors.text.onDark
            Banner.BackgroundMode.Light -> VkTheme.colors.text.onLight
            else -> VkTheme.colors.text.primary
        }.copy(alpha = 0.54f)
    } else {
        (if (mode == Banner.BackgroundMode.Dark) VkTheme.colors.text.onDark else VkTheme.colors.text.primary)
            .copy(alpha = 0.72f)
    }

    @Composable
    fun descriptionStyle(): VkTextStyle = if (VkTheme.isLego) VkTheme.typography.caption() else VkTheme.typography.body

    @Composable
    fun subtitleColor(mode: Banner.BackgroundMode?): Color = if (VkTheme.isLego) {
        when (mode) {
            Banner.BackgroundMode.Dark -> VkTheme.colors.text.onDark
            Banner.BackgroundMode.Light -> VkTheme.colors.text.onLight
            else -> VkTheme.colors.text.primary
        }.copy(alpha = 0.54f)
    } else {
        (if (mode == Banner.BackgroundMode.Dark) VkTheme.colors.text.onDark else VkTheme.colors.text.primary)
            .copy(alpha = 0.72f)
    }

    @Composable
    fun subtitleStyle(): VkTextStyle = if (VkTheme.isLego) VkTheme.typography.caption() else VkTheme.typography.subhead

    @Composable
    fun buttonsTopMargin() = if (VkTheme.isLego) VkDimens.legoSpacing() else VkDimens.spacing()

    @Composable
    fun chevronIcon(): Painter = if (VkTheme.isLego) VkSdkIcons.chevronRight24 else VkSdkIcons.chevronCompactRight24

    @Composable
    fun chevronIconTint(mode: Banner.BackgroundMode?): Color = if (VkTheme.isLego) {
        VkTheme.colors.icon.tertiary
    } else {
        if (mode == Banner.BackgroundMode.Dark) VkTheme.colors.icon.onDark else VkTheme.colors.icon.secondary
    }

    @Composable
    fun chevronSize(): DpSize = if (VkTheme.isLego) dpSize(24.dp, 24.dp) else dpSize(16.dp, 24.dp)

    @Composable
    fun dismissIcon(): Painter = if (VkTheme.isLego) VkSdkIcons.legoCrossCircleOverlay24 else VkSdkIcons.dismissDark24

    @Composable
    fun dismissIconTint(mode: Banner.BackgroundMode?): Color = if (VkTheme.isLego) Color.Unspecified
    else {
        if (mode == Banner.BackgroundMode.Dark) VkTheme.colors.icon.onDark else VkTheme.colors.icon.secondary
    }

    @Composable
    fun chevronPaddings() = if (VkTheme.isLego) {
        DpRect.only(right = VkDimens.legoIconPadding())
    } else DpRect.only(right = VkDimens.iconPadding())

    @Composable
    fun dismissPaddings() = if (VkTheme.isLego) {
        DpRect(
            left = VkDimens.legoDismissPadding(),
            top = VkDimens.legoSpacing(),
            right = VkDimens.legoSpacing(),
            bottom = VkDimens.legoDismissPadding()
        )
    } else DpRect.only(top = VkDimens.iconPadding(), right = VkDimens.iconPadding())
}
