package com.vk.core.compose.component.topbar

import androidx.compose.runtime.Composable
import app.compose.defaults.TopBarDefaults
import com.vk.core.compose.theme.AppTheme
import com.vk.core.compose.theme.VkTheme

/**
 * The top bar defaults of the current theme, chosen on each read like the button and avatar
 * defaults: Lego on the Lego theme, Milkshake otherwise.
 */
val AppTheme.topBarDefaults: TopBarDefaults
    @Composable
    get() = if (VkTheme.isLego) LegoTopBarDefaults else MilkshakeTopBarDefaults
