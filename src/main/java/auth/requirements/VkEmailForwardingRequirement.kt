/*
 * Met when the account is JaldeVan, forwarding is enabled in the config, and a non-empty
 * forwarding email is present; a null address fails.
 */
package auth.requirements

import auth.details.AuthInfo2
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

data object VkEmailForwardingRequirement :  AuthRequirement(), RequirementMarker {
    override fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean {
        return info.isJaldeVan && config.isVkEmailForwardingEnabled && info.vkForwardingEmail?.isNotEmpty() == true
    }

}
