/*
 * Maps a mail auth type name to a MailAuthResult.LoginMethod and reports the choice as a failed
 * silent login. Every branch calls onSilentLoginFailed exactly once before returning, so each call
 * produces one analytics event. The match is exact and case-sensitive: "SSO" falls to the else
 * branch and becomes Unknown.
 */
package app.mail.login

import com.vk.superapp.analytics.mail.MailRedirectReason
import com.vk.superapp.analytics.mail.SilentLoginListener
import mailauth.flow.MailAuthResult

class MailRedirectResolver(
    private val mailAnalytics: SilentLoginListener
) {

    /**
     * login is passed to every method unchanged; redirectUrl is used only by the "sso" branch.
     */
    fun resolveFlow(login: String, flowTypeName: String, redirectUrl: String?): MailAuthResult.LoginMethod {
        when (flowTypeName) {
            "external" -> {
                // "external" is reported with the IMAP reason id.
                mailAnalytics.onSilentLoginFailed(MailRedirectReason.IMAP.id)
                return MailAuthResult.LoginMethod.External(login)
            }

            "unknown" -> {
                // "unknown", "cloud" and unmatched names report the raw name itself instead of a
                // MailRedirectReason id.
                mailAnalytics.onSilentLoginFailed(flowTypeName)
                return MailAuthResult.LoginMethod.Unknown(login)

            }

            "pdd" -> {
                mailAnalytics.onSilentLoginFailed(MailRedirectReason.PDD.id)
                return MailAuthResult.LoginMethod.Pdd(login)
            }

            "sso" -> {
                mailAnalytics.onSilentLoginFailed(MailRedirectReason.SSO.id)
                // Only Sso carries redirectUrl, which may be null.
                return MailAuthResult.LoginMethod.Sso(login, redirectUrl)

            }

            "esia" -> {
                mailAnalytics.onSilentLoginFailed(MailRedirectReason.ESIA.id)
                return MailAuthResult.LoginMethod.Esia(login)

            }

            "vkid" -> {
                mailAnalytics.onSilentLoginFailed(MailRedirectReason.VKID.id)
                return MailAuthResult.LoginMethod.Vkid(login)
            }

            "child" -> {
                mailAnalytics.onSilentLoginFailed(MailRedirectReason.CHILD_ACC.id)
                return MailAuthResult.LoginMethod.Child(login)
            }

            "cloud" -> {
                mailAnalytics.onSilentLoginFailed(flowTypeName)
                return MailAuthResult.LoginMethod.Cloud(login)
            }

            "phone" -> {
                // "phone" is reported with the PH reason id.
                mailAnalytics.onSilentLoginFailed(MailRedirectReason.PH.id)
                return MailAuthResult.LoginMethod.Phone(login)

            }

            "password" -> {
                mailAnalytics.onSilentLoginFailed(MailRedirectReason.PASSWORD.id)
                return MailAuthResult.LoginMethod.Password(login)

            }

            else -> {
                // Any other name, including an empty string, becomes Unknown and is reported as
                // given.
                mailAnalytics.onSilentLoginFailed(flowTypeName)
                return MailAuthResult.LoginMethod.Unknown(login)
            }
        }
    }
}
