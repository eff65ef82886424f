/*
 * Builds the list of login service logos from the service names the filter reports as available,
 * dropping Google when the Gmail login is disabled. Each name is resolved to its
 * EmailServiceResources entry, whose icon string array, logo image and sign-in page go into a
 * LogoItem. Google's image and name also depend on the Gmail login's new-logo flag.
 */
package app.email.services

import app.auth.login.LoginServiceGmail
import app.logo.LogoItem
import app.strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.common.model.EmailServiceResources
import sdkstate.HiddenServicesFilter

class EmailServicesProvider(
    private val resources: Resources,
    private val repository: HiddenServicesFilter,
    private val gmailLogin: LoginServiceGmail
) {

    fun getAvailableServices(): List<LogoItem> {
        val isGmailEnabled = gmailLogin.enabled
        return repository.getAvailableServices()
            .filter { isGmailEnabled || it != EmailServiceResources.GOOGLE.name }
            .map { serviceName ->
                val service = EmailServiceResources.valueOf(serviceName)
                val icons = resources.getStringArray(service.logosRes).asList()
                var logoId: Int? = service.logoRes
                // Services without a logo image are shown with a text name instead
                var logoName = if (service.logoRes == null) {
                    resources.getString(StringIds.defaultServiceName)
                } else ""

                // With isUseNewImageLogo on, Google keeps its image and gets the literal name
                // "Gmail"; with it off, only logoId is cleared and logoName keeps its earlier
                // value.
                if (service == EmailServiceResources.GOOGLE) {
                    logoId = if (gmailLogin.isUseNewImageLogo) service.logoRes else null
                    if (gmailLogin.isUseNewImageLogo) logoName = "Gmail"
                }
                LogoItem(
                    logoId = logoId,
                    signInPageResId = service.signInPageResId,
                    logos = icons,
                    logoName = logoName,
                )
            }
    }
}
