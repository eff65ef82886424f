/*
 * Maps each step of the mail registration screen to one funnel tracker call. Most methods send a
 * single event with a fixed type and no fields. logPhoneAuthScreen sets fields on the silent mail
 * auth screen before reporting it opened, and logKeysNotSupported reports an alert instead of an
 * event. No state is kept between calls.
 */
package analytics.registration.mail

import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.analytics.mail.MailRegistrationScreenAnalytics

class MailRegistrationAnalytics : MailRegistrationScreenAnalytics {
    override fun logRegistrationStart() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.REGISTRATION_START,
        )
    }

    /**
     * Makes the same pair of calls as MailChooseAnalytics.onSecondaryAction on SILENT_AUTH_MAIL,
     * but records phone_auth as the screen type and vkid as the registration source. The fields
     * are set before trackScreenOpened is called.
     */
    override fun logPhoneAuthScreen() {
        FunnelStatTracker.setScreenFields(
            screen = EventScreen.SILENT_AUTH_MAIL,
            options = mutableListOf(
                RegistrationFieldItem(
                    RegistrationFieldItem.Name.MAIN_SCREEN_TYPE,
                    "",
                    "",
                    "phone_auth",
                ),
                RegistrationFieldItem(
                    RegistrationFieldItem.Name.REG_SOURCE,
                    "",
                    "",
                    "vkid",
                ),
            ),
        )
        FunnelStatTracker.trackScreenOpened(
            screen = EventScreen.SILENT_AUTH_MAIL,
        )
    }

    override fun logNoAvailableFactors() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.ALERT_NO_AVAILABLE_FACTORS,
        )
    }

    /**
     * Records only the COMMON_SERVER_ERROR type; no error code or message is attached.
     */
    override fun logServerError() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.COMMON_SERVER_ERROR,
        )
    }

    /**
     * The four phone-input methods that follow each send their own event type and carry no phone
     * number or other field data.
     */
    override fun logInputPhone() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.INPUT_PHONE,
        )
    }

    override fun logIncorrectPhone() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.INCORRECT_PHONE_NUMBER,
        )
    }

    override fun logInputNumberInteraction() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.INPUT_NUMBER_INTERACTION,
        )
    }

    override fun logExistingPhone() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.EXISTING_PHONE_NUMBER,
        )
    }

    override fun logScreenLoadingFailed() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.SCREEN_LOADING_FAILED,
        )
    }

    /**
     * Uses trackAlertShown with ALERT_KEYS_NOT_SUPPORTED as the screen, rather than trackEvent
     * with an event type.
     */
    override fun logKeysNotSupported() {
        FunnelStatTracker.trackAlertShown(
            screen = EventScreen.ALERT_KEYS_NOT_SUPPORTED,
        )
    }
}
