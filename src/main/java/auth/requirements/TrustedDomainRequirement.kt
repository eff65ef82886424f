/*
 * Met whenever the email's domain is in the known provider set, regardless of registration or
 * config.
 */
package auth.requirements

import auth.details.AuthInfo2
import email.domain.DomainUtils
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

class TrustedDomainRequirement(private val domainUtils: DomainUtils) : BaseAuthRequirement() {
    override fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean {
        return domainUtils.isKnownMailProvider(info.email)
    }
}
