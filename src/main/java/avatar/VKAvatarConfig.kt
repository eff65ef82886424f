/*
 * Bundles an avatar's size, resolved border settings, border type, state and optional cutout.
 */
package avatar

import com.vk.avatar.api.border.AvatarBorderType
import ui.shape2.AvatarBorderState
import ui.shape2.Shape2

data class VKAvatarConfig(
    val size: Int,
    val borderConfig: VKAvatarBorderConfig,
    val type: AvatarBorderType,
    val state: AvatarBorderState,
    val cutout: Shape2? = null,
)
