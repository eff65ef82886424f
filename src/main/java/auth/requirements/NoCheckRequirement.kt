/*
 * Met exactly when the auth info is marked as ESIA auth; the config is ignored.
 */
package auth.requirements

import auth.details.AuthInfo2
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

class NoCheckRequirement : BaseAuthRequirement() {
    override fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean {
        return info.isEsiaAuth
    }
}
