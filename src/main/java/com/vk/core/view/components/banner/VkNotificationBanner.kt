/*
 * Hosts the Compose notification banner inside a classic Android View. Callers assign the
 * observable properties, and renderContent translates them into the Compose banner's leading,
 * middle and trailing models on each composition. Every property is backed by mutableStateOf, so
 * changing one after the view is shown recomposes the banner with the new value. Leading and
 * trailing content that is null or of an unsupported type yields an empty slot, while the middle
 * model is always built.
 */
package com.vk.core.view.components.banner

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.banner.Banner
import com.vk.core.compose.component.banner.BannerLeading
import com.vk.core.compose.component.banner.BannerMiddle
import com.vk.core.compose.component.banner.BannerTrailing
import com.vk.core.compose.component.banner.VkNotificationBanner
import com.vk.core.compose.component.semantics.applySemantics
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.view.model.toPainter
import appearance.mapping.asString
import appearance.mapping.asStringOrEmpty
import mapping.pxToDp
import appearance.mapping.toButtonAppearance
import appearance.mapping.toButtonSize
import appearance.mapping.toButtonStyle
import mapping.toColorLong
import appearance.mapping.toDpSizeOrUnspecified
import motion.TransitionSpec
import app.semantics.SemanticsConfigurationHolder

class VkNotificationBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemedAbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Defaults to Neutral. renderContent maps each of the four values one-to-one onto the Compose
     * banner appearance.
     */
    var appearance: VkBanner.Notification.Appearance by mutableStateOf(VkBanner.Notification.Appearance.Neutral)

    /**
     * Only BannerContent.Icon is rendered. Any other content, like null, leaves the leading slot
     * empty.
     */
    var left: BannerContent? by mutableStateOf(null)

    var after: VkBanner.After? by mutableStateOf(null)

    var middle: VkBanner.Middle? by mutableStateOf(null)

    var onClick: (() -> Unit)? by mutableStateOf(null)

    var dismissMotion: TransitionSpec? by mutableStateOf(null)

    /**
     * Applied only to the banner's outer modifier. The middle, leading icon, buttons and trailing
     * item each carry their own configuration.
     */
    var semanticsConfiguration: SemanticsConfigurationHolder? by mutableStateOf(null)

    @Composable
    override fun renderContent() {
        val modifier = Modifier.applySemantics(semanticsConfiguration)
        // The when is exhaustive without an else, so a new VkBanner appearance value will not
        // compile until it is mapped here.
        val nativeAppearance = when (appearance) {
            VkBanner.Notification.Appearance.Neutral -> Banner.Notification.Appearance.Neutral
            VkBanner.Notification.Appearance.Warning -> Banner.Notification.Appearance.Warning
            VkBanner.Notification.Appearance.Negative -> Banner.Notification.Appearance.Negative
            VkBanner.Notification.Appearance.Positive -> Banner.Notification.Appearance.Positive
        }

        VkNotificationBanner(
            leading = buildLeft(),
            trailing = buildRight(),
            middle = buildMiddle(),
            appearance = nativeAppearance,
            modifier = modifier,
            onClick = onClick,
            dismissMotion = dismissMotion
        )
    }

    @Composable
    private fun buildLeft(): BannerLeading.NotificationIcon? {
        // Copying the delegated property into a local val makes the smart cast to Icon possible,
        // since a property backed by a delegate cannot be smart cast.
        return when (val left = left) {
            is BannerContent.Icon -> {
                BannerLeading.NotificationIcon(
                    icon = left.icon.toPainter(),
                    iconColor = left.iconTint.toColorLong(),
                    iconSize = left.iconSize.toDpSizeOrUnspecified(),
                    iconContentDescription = left.iconDescription.asString(),
                    semanticsConfiguration = left.semanticsConfiguration
                )
            }

            else -> null
        }
    }

    @Composable
    private fun buildMiddle(): BannerMiddle = with(middle) {
        BannerMiddle(
            title = this?.title.asString(),
            subtitle = this?.subtitle.asString(),
            description = buildText(this?.description),
            buttonPrimary = buildMiddleButton(this?.button),
            buttonSecondary = buildMiddleButton(this?.secondButton),
            semanticsConfiguration = this?.semanticsConfiguration,
            topContent = this?.topContent
        )
    }

    @Composable
    private fun buildMiddleButton(button: VkBanner.Button?): BannerMiddle.BannerButton? = when (button) {
        null -> null
        else -> with(button) {
            BannerMiddle.BannerButton(
                text = text.asStringOrEmpty(),
                size = buttonSize.toButtonSize(),
                styleMode = buttonMode.toButtonStyle(),
                appearance = buttonAppearance.toButtonAppearance(),
                clickAction = onClick,
                trailingIconRes = trailingIcon?.icon?.toPainter(),
                trailingIconColor = trailingIcon?.iconTint?.toColorLong(),
                trailingIconSize = trailingIcon?.iconSize?.pxToDp(),
                icon = icon?.icon?.toPainter(),
                iconColor = icon?.iconTint?.toColorLong(),
                iconSize = icon?.iconSize?.pxToDp(),
                clickLabel = onClickLabel.asString(),
                count = count,
                semanticsConfiguration = semanticsConfiguration
            )
        }
    }

    @Composable
    private fun buildRight(): BannerTrailing? {
        // Chevron and Dismiss map the same three fields and differ only in the trailing type they
        // produce. Any other After value, or null, gives no trailing content.
        return when (val after = after) {
            is VkBanner.After.Chevron -> BannerTrailing.AfterChevron(
                action = after.onClick,
                contentDescription = after.contentDescription.asString(),
                semanticsConfiguration = after.semanticsConfiguration
            )

            is VkBanner.After.Dismiss -> BannerTrailing.AfterDismiss(
                action = after.onClick,
                contentDescription = after.contentDescription.asString(),
                semanticsConfiguration = after.semanticsConfiguration
            )

            else -> null
        }
    }
}
