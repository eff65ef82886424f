package com.vk.core.compose.component.defaults

import colors.VkTextStyle
import com.vk.core.compose.generated.VkTypography

/*
 * Top bar title styles, taken from the semi-bold specs of the typography and growing with the
 * title size; the subtitle is the regular footnote.
 */

/** 15sp semi-bold. */
val VkTypography.titleSmall: VkTextStyle get() = headline2SemiBold.toTextStyle()

/** 17sp semi-bold. */
val VkTypography.titleMedium: VkTextStyle get() = headline1SemiBold.toTextStyle()

/** 21.5sp semi-bold. */
val VkTypography.titleLarge: VkTextStyle get() = title3SemiBold.toTextStyle()

/** 13.5sp regular. */
val VkTypography.subtitle: VkTextStyle get() = footnote.toTextStyle()
