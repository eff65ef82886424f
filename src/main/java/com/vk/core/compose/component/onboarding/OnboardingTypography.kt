package com.vk.core.compose.component.onboarding

import colors.VkTextStyle
import com.vk.core.compose.generated.VkTypography

/** Style of the "step N of M" text shown instead of dots in the onboarding steps indicator. */
fun VkTypography.stepsText(): VkTextStyle = VkTextStyle(subheadMedium.textStyle)
