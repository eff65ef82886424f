/*
 * Reports steps of the registration and mail-binding funnel. Each method sends one fixed event
 * type to FunnelStatTracker and keeps no state, so the methods can be called in any order.
 */
package stat.registration

import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

/** Аналитика для регистрации и привязки почточты */
internal class MailAnalytics {

    fun logStartAuthByGrayLink() {
        FunnelStatTracker.trackEvent(TypeRegistrationItem.EventType.START_AUTH_BY_GRAY_LINK)
    }

    fun logForgotPassword() {
        FunnelStatTracker.trackEvent(TypeRegistrationItem.EventType.FORGOT_PASSWORD)
    }

    fun logIncorrectPassword() {
        FunnelStatTracker.trackEvent(TypeRegistrationItem.EventType.INCORRECT_PASSWORD)
    }

    fun logEnterPasswordMailLimitError() {
        FunnelStatTracker.trackEvent(TypeRegistrationItem.EventType.ENTER_PASSWORD_MAIL_LIMIT_ERROR)
    }
}
