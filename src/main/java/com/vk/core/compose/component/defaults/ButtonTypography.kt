package com.vk.core.compose.component.defaults

import colors.VkTextStyle
import com.vk.core.compose.generated.VkTypography

/*
 * Button label styles, taken from the semi-bold specs of the typography: 14 sp for small buttons,
 * 15 sp for medium and large ones, as the view button sets its label.
 */

val VkTypography.buttonSmall: VkTextStyle get() = VkTextStyle(subheadSemiBold.textStyle)

val VkTypography.buttonMedium: VkTextStyle get() = VkTextStyle(headline2SemiBold.textStyle)

val VkTypography.buttonLarge: VkTextStyle get() = VkTextStyle(headline2SemiBold.textStyle)

/** The label style of a regular (medium) button. */
fun VkTypography.button(): VkTextStyle = VkTextStyle(headline2SemiBold.textStyle)

/** The label style of a small button. */
fun VkTypography.smallButton(): VkTextStyle = buttonSmall
