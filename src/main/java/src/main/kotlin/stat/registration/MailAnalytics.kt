package stat.registration

import com.vk.registration.funnels.d0_2
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

/** Аналитика для регистрации и привязки почточты */
internal class MailAnalytics {

    /**
     * Each method takes no arguments and sends one fixed event type, so the call site alone
     * chooses which event is logged.
     */
    fun logStartAuthByGrayLink() {
        d0_2.k(TypeRegistrationItem.EventType.START_AUTH_BY_GRAY_LINK)
    }

    fun logForgotPassword() {
        d0_2.k(TypeRegistrationItem.EventType.FORGOT_PASSWORD)
    }

    fun logIncorrectPassword() {
        d0_2.k(TypeRegistrationItem.EventType.INCORRECT_PASSWORD)
    }

    fun logEnterPasswordMailLimitError() {
        d0_2.k(TypeRegistrationItem.EventType.ENTER_PASSWORD_MAIL_LIMIT_ERROR)
    }
}
