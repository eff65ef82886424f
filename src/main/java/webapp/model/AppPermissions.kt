/*
 * Bundles nullable auth scopes, granted permission names, and nullable terms and privacy links.
 */
package webapp.model

import com.vk.superapp.api.dto.auth.VkAuthAppScope

data class AppPermissions(
    val vkConnectPermissions: List<VkAuthAppScope>?,
    val grantedPermissions: List<String>,
    val termsLink: String?,
    val privacyPolicyLink: String?
)
