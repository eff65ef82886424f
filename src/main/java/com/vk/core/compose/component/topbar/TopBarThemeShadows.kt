package com.vk.core.compose.component.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shadow
import com.vk.core.compose.theme.VkShadow

/*
 * Theme shadows the top bar content is drawn with. They cast none: each is the theme's zero level
 * (no blur, no offset).
 */

internal val VkShadow.primary: Shadow
    @Composable get() = zero

internal val VkShadow.secondary: Shadow
    @Composable get() = zero

internal val VkShadow.elevated: Shadow
    @Composable get() = zero
