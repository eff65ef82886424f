package com.vk.core.compose.component.defaults

import colors.VkTextStyle
import com.vk.core.compose.generated.VkTypography
import typography.TextSpec
import typography.VkTextSpec

/*
 * Content badge label styles, taken from the caption specs of the typography: semi-bold for the
 * badge text, growing with the badge size, and medium for the subtitle.
 */

fun VkTypography.badgeSmall(): VkTextSpec = caption2SemiBold

fun VkTypography.badgeLarge(): VkTextSpec = caption1SemiBold

fun VkTypography.badgeLego(): VkTextSpec = caption1SemiBold

fun VkTypography.badgeSubtitle(): VkTextSpec = caption2Medium

/** The spec's text style as a [VkTextStyle]. */
fun TextSpec.toTextStyle(): VkTextStyle = VkTextStyle(textStyle)
