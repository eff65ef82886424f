package app.auth.repository

import app.logo.LogoSource

/**
 * Source of the sign-in suggestions for one mail service: the device's account e-mails of that
 * service and the domain list offered on the login screen.
 */
interface AccountInfoProvider {
    fun getServiceNames(serviceType: LogoSource): List<String>

    fun getAuthOptions(serviceType: LogoSource, isVkBindFlow: Boolean, isExternalDomainsAvailable: Boolean): AuthOptions
}
