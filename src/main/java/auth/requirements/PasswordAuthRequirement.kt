/*
 * Met only when the login-bind config flag is on and the account is registered, unrestricted,
 * non-corporate, non-JaldeVan, non-ESIA, uses PASSWORD auth, has a known mail domain, and is
 * outside the email-binding flow.
 */
package auth.requirements

import auth.details.AuthInfo2
import email.domain.DomainUtils
import ru.pelraro.authorizationsdk.domain.model.AuthType
import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig

class PasswordAuthRequirement(
    /**
     *
     * Indicates that we are a flow of binding additional email.
     */
    private val isCurrentlyBindingEmail: Boolean,
    private val domainUtils: DomainUtils,
) : BaseAuthRequirement(), RequirementMarker {
    override fun isSatisfied(config: PushAuthInfoConfig, info: AuthInfo2): Boolean {
        // This is computed before the chain, so isCorporateAccount runs on every call, even when
        // the config flag is off.
        val isCorporate = domainUtils.isCorporateAccount(info.email)
        return config.isVkIdBindInLoginEnabled &&
                !isCorporate &&
                !isCurrentlyBindingEmail &&
                !info.isJaldeVan &&
                !info.isEsiaAuth &&
                domainUtils.isKnownMailProvider(info.email) &&
                info.isRegistered &&
                !info.isRestricted &&
                info.authType == AuthType.PASSWORD
    }
}
