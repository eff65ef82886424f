/*
 * Lists the analytics events an email auth flow reports: screen and button actions, OAuth steps,
 * domain and email entry, and auth outcome.
 */
package mail.auth.analytics2

import com.vk.mail.auth.api.analytic.MailOAuthType
import com.vk.mail.auth.api.analytic.MailScreen

public interface MailAuthAnalytics {
    public fun onScreenOpened()
    public fun onNextClicked()
    public fun onCloseClicked()
    public fun onRetryClicked()
    /**
     * Callers may omit currentScreen, which then defaults to MailScreen.NO_WHERE.
     */
    public fun onOAuthRedirect(type: MailOAuthType, currentScreen: MailScreen = MailScreen.NO_WHERE)
    public fun onDomainEntered(domain: String)
    public fun onOAuthStarted(type: MailOAuthType)
    public fun onAuthSucceeded()
    public fun onAuthFailed()
    public fun onEmailSubmitted()
}
