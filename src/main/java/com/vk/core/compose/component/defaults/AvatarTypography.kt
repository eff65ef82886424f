package com.vk.core.compose.component.defaults

import colors.VkTextStyle
import com.vk.core.compose.generated.VkTypography

/*
 * Styles of the initials drawn in text avatars; the size is set by the avatar, so only the weight
 * of the spec counts: semi-bold.
 */

val VkTypography.avatarStyle: VkTextStyle get() = headline1SemiBold.toTextStyle()

val VkTypography.legoAvatarStyle: VkTextStyle get() = headline1SemiBold.toTextStyle()
