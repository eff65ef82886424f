/*
 * Turns the two actions of a mail choice screen into funnel events. The primary action logs a
 * registration-choice tap. The secondary action records that the silent mail auth screen was
 * opened in email mode.
 */
package analytics.registration.mail

import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.analytics.mail.MailActionListener

class MailChooseAnalytics : MailActionListener {
    override fun onPrimaryAction() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.CHOOSE_REGISTRATION_TAP,
        )
    }

    /**
     * Stores email_auth as the screen type and mail as the registration source for
     * SILENT_AUTH_MAIL, then reports that screen opened. Both calls use the same screen, and the
     * fields are set before the opening is tracked.
     */
    override fun onSecondaryAction() {
        FunnelStatTracker.setScreenFields(
            screen = EventScreen.SILENT_AUTH_MAIL,
            options = mutableListOf(
                RegistrationFieldItem(
                    RegistrationFieldItem.Name.MAIN_SCREEN_TYPE,
                    "",
                    "",
                    "email_auth",
                ),
                RegistrationFieldItem(
                    RegistrationFieldItem.Name.REG_SOURCE,
                    "",
                    "",
                    "mail",
                ),
            ),
        )
        FunnelStatTracker.trackScreenOpened(
            screen = EventScreen.SILENT_AUTH_MAIL,
        )
    }
}
