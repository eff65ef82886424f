/*
 * Met only for an unregistered account whose email domain is a known mail provider; a registered
 * account short-circuits before the domain lookup.
 */
package auth.requirements

import auth.details.AuthInfo2
import email.domain.DomainUtils
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

class EmailDomainRequirement(private val domainUtils: DomainUtils) : BaseAuthRequirement() {
    override fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean {
        return !info.isRegistered && domainUtils.isKnownMailProvider(info.email)
    }
}
