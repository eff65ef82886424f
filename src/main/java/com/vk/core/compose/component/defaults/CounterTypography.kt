package com.vk.core.compose.component.defaults

import colors.VkTextStyle
import com.vk.core.compose.generated.VkTypography

/*
 * Counter label styles, taken from the caption and footnote specs of the typography: semi-bold
 * for filled counters, medium for tertiary (text-only) ones, growing with the counter size.
 */

fun VkTypography.counterSmall(): VkTextStyle = VkTextStyle(caption2SemiBold.textStyle)

fun VkTypography.counterMedium(): VkTextStyle = VkTextStyle(footnoteSemiBold.textStyle)

fun VkTypography.tertiaryCounterSmall(): VkTextStyle = VkTextStyle(caption2Medium.textStyle)

fun VkTypography.tertiaryCounterMedium(): VkTextStyle = VkTextStyle(footnoteMedium.textStyle)

fun VkTypography.legoCounterSmall(): VkTextStyle = VkTextStyle(caption2SemiBold.textStyle)

fun VkTypography.legoCounterMedium(): VkTextStyle = VkTextStyle(caption1SemiBold.textStyle)

fun VkTypography.legoCounterLarge(): VkTextStyle = VkTextStyle(footnoteSemiBold.textStyle)
