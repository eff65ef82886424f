/*
 * Builds the ordered requirement lists for the login and bind flows. Each call creates fresh
 * instances of the class-based requirements and reuses the singleton objects. Every list shares
 * this factory's single DomainUtils and ends with AlwaysSatisfiedRequirement. The login list reads
 * isCurrentlyBindingEmail once per call, so a list built earlier keeps the value it was built
 * with.
 */
package auth.requirements

import accountmode.AccountModeProvider
import auth.requirements.AuthRequirement.Companion.withRequirements
import email.domain.DomainUtils

class AuthRequirementsFactory(
    private val isForceEsiaAuthEnabled: Boolean,
    private val accountModeProvider: AccountModeProvider,
) {

    private val domainUtils = DomainUtils()

    fun getLoginRequirements(): List<AuthRequirement> {
        val emailDomainRequirement = EmailDomainRequirement(domainUtils)
        // NonBlankInfoRequirement is an object, so its shared requirements list is cleared
        // before this call's PasswordAuthRequirement is added.
        NonBlankInfoRequirement.requirements.clear()
        // The nested PasswordAuthRequirement is a separate instance from passwordRequirement
        // below, although both are built with the same arguments.
        val nonBlankRequirement = NonBlankInfoRequirement.withRequirements(
            PasswordAuthRequirement(accountModeProvider.isCurrentlyBindingEmail, domainUtils)
        )
        val passwordRequirement = PasswordAuthRequirement(accountModeProvider.isCurrentlyBindingEmail, domainUtils)
        val jaldeVanRequirement = JaldeVanRequirement(accountModeProvider.isCurrentlyBindingEmail)
        val trustedDomainRequirement = TrustedDomainRequirement(domainUtils)
        val originalList = mutableListOf(
            emailDomainRequirement,
            nonBlankRequirement,
            SSOOAuthRequirement,
            passwordRequirement,
            VkEmailForwardingRequirement,
            jaldeVanRequirement,
            SmsOrPushRequirement,
            trustedDomainRequirement,
            AlwaysSatisfiedRequirement,
        )
        // With the flag on, NoCheckRequirement goes in at index 0, ahead of the nine other
        // entries, giving ten; with it off the list has nine.
        if (isForceEsiaAuthEnabled) {
            originalList.add(0, NoCheckRequirement())
        }
        return originalList
    }
    fun getBindRequirements(): List<AuthRequirement>{
        val noCheckRequirement = NoCheckRequirement()
        val emailDomainRequirement = EmailDomainRequirement(domainUtils)
        val trustedDomainRequirement = TrustedDomainRequirement(domainUtils)
        // The bind list always starts with NoCheckRequirement, whatever isForceEsiaAuthEnabled is,
        // and has eight entries with JaldeVanInBindFlowRequirement in place of
        // JaldeVanRequirement.
        return listOf(
            noCheckRequirement,
            VkEmailForwardingRequirement,
            JaldeVanInBindFlowRequirement,
            SSOOAuthRequirement,
            emailDomainRequirement,
            SmsOrPushRequirement,
            trustedDomainRequirement,
            AlwaysSatisfiedRequirement
        )
    }
}
