/*
 * Serializable main-screen mount point config with an enabled flag and a fullscreen flag. Neither
 * field has a default, so decoding needs both keys, with fullscreen read from fullscreen_mode.
 */
package mainscreen

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.mainscreen.communication.api.model.MainScreenMountPointConfig")
data class MainScreenMountPointConfig(
    val enabled: Boolean,
    @SerialName("fullscreen_mode") val isFullscreen: Boolean,
){
    companion object {
        /**
         * Fallback config with both flags set to false.
         */
        fun createDefault(): MainScreenMountPointConfig = MainScreenMountPointConfig(
            enabled = false,
            isFullscreen = false,
        )
    }
}
