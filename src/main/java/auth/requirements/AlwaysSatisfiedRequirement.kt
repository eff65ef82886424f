/*
 * Requirement whose check returns true for any config and info, so it is always met.
 */
package auth.requirements

import auth.details.AuthInfo2
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

internal object AlwaysSatisfiedRequirement : BaseAuthRequirement() {
    override fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean {
        return true
    }
}
