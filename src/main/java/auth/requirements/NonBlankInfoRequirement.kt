/*
 * Met when the VK password config flag is on and the password contains at least one non-whitespace
 * character.
 */
package auth.requirements

import auth.details.AuthInfo2
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

object NonBlankInfoRequirement : BaseAuthRequirement(), RequirementMarker {
    override fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean {
        return config.isVkPasswordEnabled && info.password.isNotBlank()
    }
}
