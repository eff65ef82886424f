/*
 * Picks the avatar defaults for the active theme: the Lego set when VkTheme.isLego() is true,
 * otherwise the Milkshake one.
 */
package app.compose.defaults

import androidx.compose.runtime.Composable
import com.vk.core.compose.theme.VkTheme
import lego.defaults.LegoAvatarDefaults
import milkshake.MilkshakeAvatarDefault

@get:Composable
public val VkAvatarDefault: AvatarDefault
    get() = if (VkTheme.isLego()) LegoAvatarDefaults else MilkshakeAvatarDefault

@Composable
public fun avatarDefaults(): AvatarDefault = VkAvatarDefault
