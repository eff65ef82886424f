/*
 * Resolves button defaults per theme: LegoButtonDefaults when VkTheme.isLego() is true,
 * MilkshakeButtonDefaults otherwise.
 */
package app.compose.defaults

import androidx.compose.runtime.Composable
import com.vk.core.compose.component.defaults.ButtonDefaults
import com.vk.core.compose.theme.VkTheme
import lego.defaults.LegoButtonDefaults
import milkshake.MilkshakeButtonDefaults

@get:Composable
public val VkButtonDefaults: ButtonDefaults
    get() = if (VkTheme.isLego()) LegoButtonDefaults else MilkshakeButtonDefaults

/**
 * Alias of VkButtonDefaults; each read runs the theme check again.
 */
@get:Composable
public val buttonDefaults: ButtonDefaults
    get() = VkButtonDefaults
