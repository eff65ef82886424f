/*
 * Holds a display name, an optional avatar URL and a UI type for a notification.
 */
package autologin

import com.vk.autologin.VkAutoLoginUI

internal data class AutoLoginNotificationData(
    val username: String,
    val image: String?,
    val type: VkAutoLoginUI
)
