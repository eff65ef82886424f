/*
 * Reports taps and the opening of the continue-auth choice bar to the registration funnel tracker.
 * Each method makes one tracker call with a fixed event type or screen. logBindSource also
 * attaches where the user came from as a SOURCE field.
 */
package analytics.registration.mail

import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.analytics.mail.MailBindScreenAnalytics
import com.vk.superapp.analytics.mail.MailBindScreenAnalytics.Source

class MailBindAnalytics : MailBindScreenAnalytics {
    override fun logChooseRegistrationTap() {
        FunnelStatTracker.trackEvent(eventType = TypeRegistrationItem.EventType.CHOOSE_REGISTRATION_TAP)
    }

    override fun logChooseMyAccountTap() {
        FunnelStatTracker.trackEvent(eventType = TypeRegistrationItem.EventType.CHOOSE_MY_ACCOUNT_TAP)
    }

    /**
     * Unlike the two tap events, this one is tied to the CONTINUE_AUTH_CHOICE_BAR screen and
     * tagged with the mail_registration_flow element name.
     */
    override fun logRegistrationMailStart() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.REGISTRATION_MAIL_START,
            screen = EventScreen.CONTINUE_AUTH_CHOICE_BAR,
            uiStatTrackerElement = "mail_registration_flow",
        )
    }

    /**
     * Records a screen opening rather than a plain event, with the source enum mapped to a fixed
     * string. For example, SILENT_AUTH is sent as silent_auth.
     */
    override fun logBindSource(source: Source) {
        FunnelStatTracker.trackScreenOpened(
            screen = EventScreen.CONTINUE_AUTH_CHOICE_BAR,
            options = mutableListOf(
                RegistrationFieldItem(
                    RegistrationFieldItem.Name.SOURCE,
                    "",
                    "",
                    when (source) {
                        // This when has no else branch, so adding a Source value stops compilation
                        // until a string is chosen for it here.
                        Source.NON_BINDED_FLOW -> "non_binded_flow"
                        Source.SILENT_AUTH -> "silent_auth"
                    },
                ),
            ),
        )
    }
}
