/*
 * Met when the auth type is SMS or PUSH; any other type fails, and the config plays no part.
 */
package auth.requirements

import auth.details.AuthInfo2
import ru.pelraro.authorizationsdk.domain.model.AuthType
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

object SmsOrPushRequirement : BaseAuthRequirement() {
    override fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean {
        return info.authType == AuthType.SMS || info.authType == AuthType.PUSH
    }

}
