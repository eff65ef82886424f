/*
 * Met when SSO is enabled in the config and the token is neither null nor empty.
 */
package auth.requirements

import auth.details.AuthInfo2
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

data object SSOOAuthRequirement : BaseAuthRequirement() {
    override fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean {
        return config.isSSOEnabled && !info.ssoToken.isNullOrEmpty()
    }
}
