package com.vk.core.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.vk.core.compose.generated.VkColorScheme
import com.vk.core.compose.generated.VkTypography

/** The current design theme's values, as [VkTheme] gives them. */
object AppTheme {

    val isLego: Boolean
        @Composable
        @ReadOnlyComposable
        get() = VkTheme.isLego

    val colors: VkColorScheme
        @Composable
        @ReadOnlyComposable
        get() = VkTheme.colors

    val typography: VkTypography
        @Composable
        @ReadOnlyComposable
        get() = VkTheme.typography
}
