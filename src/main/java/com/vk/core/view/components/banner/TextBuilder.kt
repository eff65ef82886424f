/*
 * Converts a view-layer banner description into the Compose BannerMiddle description model. The
 * variant is chosen by subtype, and a missing description stays null.
 */
package com.vk.core.view.components.banner

import androidx.compose.runtime.Composable
import com.vk.core.compose.component.banner.BannerMiddle
import appearance.mapping.asStringOrEmpty
import mapping.toColorLong
import textutils.toAnnotatedString

/**
 * The when has no else branch, so every Description subtype must be matched here, and adding a
 * subtype breaks compilation until it gets a branch.
 */
@Composable
fun buildText(description: VkBanner.Middle.Description?): BannerMiddle.BannerDescription? = when (description) {
    // Null flows back to buildMiddle in VkNotificationBanner, which passes it on unchanged as the
    // banner's description.
    null -> null
    is VkBanner.Middle.Description.Plain -> BannerMiddle.BannerDescription.Plain(
        text = description.text.asStringOrEmpty(),
        semanticsConfiguration = description.semanticsConfiguration
    )

    is VkBanner.Middle.Description.Expandable -> BannerMiddle.BannerDescription.ExpandableDescription(
        text = description.text.asStringOrEmpty().toAnnotatedString(),
        isExpanded = description.isExpanded,
        onExpand = description.onExpand,
        expandButtonText = description.expandButtonText.asStringOrEmpty(),
        expandableFrom = description.maxCollapsedLines,
        expandableButtonText = description.collapseButtonText.asStringOrEmpty(),
        showExpandButton = description.showCollapseButton,
        onCollapse = description.onCollapse,
        expandButtonColor = description.expandButtonColor.toColorLong(),
        collapseButtonColor = description.collapseButtonColor.toColorLong(),
        semanticsConfiguration = description.semanticsConfiguration
    )
}
