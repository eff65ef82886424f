/*
 * Mail sign-in availability flags and a flavor, with a lookup that tells whether a given OAuth
 * provider may be offered.
 */
package auth.config2

import com.vk.mail.auth.api.config.model.MailAuthFlavor
import ru.pelraro.authorizationsdk.domain.model.OAuthProvider

data class MailAuthConfig(
    val isGoogleAvailable: Boolean,
    val isVkIdAvailable: Boolean,
    val isYandexAvailable: Boolean,
    val isOutlookAvailable: Boolean,
    val isYahooAvailable: Boolean,
    val isSSOAvailable: Boolean,
    val isExternalDomainsAvailable: Boolean,
    val isEmailAuthAvailable: Boolean,
    val flavor: MailAuthFlavor = MailAuthFlavor.Mail,
    val showBothPromo: Boolean
) {
    fun isProviderAvailable(provider: OAuthProvider): Boolean {
        // The when has no else branch, so a new provider value won't compile until it is mapped
        // here; MAILRU is always true, and the VK ID, SSO, domain and email flags are never read.
        return when(provider) {
            OAuthProvider.YANDEX -> isYandexAvailable
            OAuthProvider.YAHOO -> isYahooAvailable
            OAuthProvider.GMAIL -> isGoogleAvailable
            OAuthProvider.MSN -> isOutlookAvailable
            OAuthProvider.MAILRU -> true
        }
    }
}
