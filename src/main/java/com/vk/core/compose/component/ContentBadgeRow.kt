package com.vk.core.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import backdropblur.GraphicsLayerBlurSource
import com.vk.core.compose.component.defaults.ContentBadgeAppearance
import com.vk.core.compose.component.defaults.ContentBadgeMode
import com.vk.core.compose.component.defaults.ContentBadgeSize
import com.vk.core.compose.component.defaults.VkContentBadgeDefaults

/**
 * Content badge: a row in the badge's shape, fill and border holding the leading icon, the text and
 * the trailing icon, each icon in its given tint or the badge's content colour. A badge with only a
 * leading icon is round; [capsule] gives the capsule shape. [blurSource] is not drawn.
 */
@Composable
fun contentBadge(
    size: ContentBadgeSize,
    mode: ContentBadgeMode,
    appearance: ContentBadgeAppearance,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    leadingIconTint: Color? = null,
    text: String? = null,
    trailingIcon: Painter? = null,
    trailingIconTint: Color? = null,
    capsule: Boolean = false,
    blurSource: GraphicsLayerBlurSource? = null,
) {
    val hasText = !text.isNullOrEmpty()
    val isIconOnly = leadingIcon != null && !hasText && trailingIcon == null
    val shape = VkContentBadgeDefaults.shape(size, isIconOnly, capsule)
    val contentColor = VkContentBadgeDefaults.contentColor(appearance, mode)
    val border = VkContentBadgeDefaults.border(appearance, mode).value
    val iconSize = VkContentBadgeDefaults.iconSize(size, true)
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = VkContentBadgeDefaults.minHeight(size))
            .background(VkContentBadgeDefaults.backgroundColor(appearance, mode), shape)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .padding(VkContentBadgeDefaults.contentPaddings(size, leadingIcon != null, capsule, hasText).value),
        horizontalArrangement = Arrangement.spacedBy(VkContentBadgeDefaults.innerItemSpacing(size)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (leadingIcon != null) {
            Icon(
                painter = leadingIcon,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = leadingIconTint ?: contentColor,
            )
        }
        if (hasText) {
            vkAnnotatedText(
                text = AnnotatedString(text.orEmpty()),
                modifier = Modifier.padding(VkContentBadgeDefaults.textCompensationPadding(size)),
                textStyle = VkContentBadgeDefaults.textStyleMiddle(size),
                color = contentColor,
                maxLines = 1,
            )
        }
        if (trailingIcon != null) {
            Icon(
                painter = trailingIcon,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = trailingIconTint ?: contentColor,
            )
        }
    }
}
