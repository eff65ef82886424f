/*
 * Forwards silent-login callbacks to the registration funnel tracker. A received silent token
 * becomes a token event, and a failed silent login becomes a redirect-to-mail-auth event that
 * carries the failure reason.
 */
package analytics.registration.mail

import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.analytics.mail.SilentLoginListener

class MailAuthAnalytics : SilentLoginListener {
    /**
     * isSilentLogin only selects the event type: true gives
     * FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION. The token and its uuid are passed through
     * unchanged either way.
     */
    override fun onSilentTokenReceived(silentToken: String, silentTokenUuid: String, isSilentLogin: Boolean) {
        FunnelStatTracker.trackSilentToken(
            token = silentToken,
            uuid = silentTokenUuid,
            eventType = if (isSilentLogin) {
                TypeRegistrationItem.EventType.FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION
            } else {
                TypeRegistrationItem.EventType.SILENT_TOKEN_PROVIDED_AUTHORIZATION
            },
        )
    }

    /**
     * The reason is sent as the value of a REDIRECT_REASON field exactly as received, with no
     * check for an empty string.
     */
    override fun onSilentLoginFailed(reason: String) {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.REDIRECT_TO_MAIL_AUTH,
            options = mutableListOf(
                RegistrationFieldItem(
                    RegistrationFieldItem.Name.REDIRECT_REASON,
                    "",
                    "",
                    reason,
                ),
            ),
        )
    }
}
