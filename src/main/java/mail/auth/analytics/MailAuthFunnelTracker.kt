/*
 * Implements MailAuthAnalytics by turning each callback into one tracker.trackEvent call with a
 * fixed event type and a list of field items. Each handler builds its own items and passes them
 * through appendCommonFields. That method appends a main screen type, read from the login config
 * at event time, and then the cached device id when one is available.
 */
package mail.auth.analytics

import com.vk.mail.auth.api.analytic.MailOAuthType
import com.vk.mail.auth.api.analytic.MailScreen
import com.vk.mail.auth.api.config.model.MailAuthLoginConfig
import com.vk.registration.funnels.FunnelFieldsBuilder
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import mail.auth.analytics2.MailAuthAnalytics

/**
 * Reports mail auth events to the registration funnel tracker.
 * Every event carries the main screen type and, when known, the device id.
 */
class MailAuthFunnelTracker(
    private val tracker: FunnelStatTracker,
    private val deviceIdProvider: () -> String,
    private val loginConfigProvider: () -> MailAuthLoginConfig
) : MailAuthAnalytics {

    /**
     * Read eagerly at construction and may start blank. appendCommonFields asks the provider again
     * only while it is blank, so the first non-blank id is kept for the tracker's lifetime.
     */
    private var deviceId: String = deviceIdProvider.invoke()

    /**
     * Mutates and returns the same list, so caller items come first, then the screen type, then
     * the optional device id. Example: an empty list, phone auth only and a device id "abc" become
     * [MAIN_SCREEN_TYPE=phone_auth, MAIL_DEVICE_ID=abc].
     */
    private fun appendCommonFields(list: ArrayList<SchemeStatSak.RegistrationFieldItem>): ArrayList<SchemeStatSak.RegistrationFieldItem> {
        loginConfigProvider.invoke().let { config ->
            val screenType = when {
                // The combined case must be tested before the single-flag branches, or a config
                // with both flags would report phone_auth. With neither flag set, the value is
                // unknown.
                config.isPhoneAuthAvailable && config.isEmailAuthAvailable -> "phone_email_auth"
                config.isPhoneAuthAvailable -> "phone_auth"
                config.isEmailAuthAvailable -> "email_auth"
                else -> "unknown"
            }
            // The two middle arguments are empty strings in every item this class builds; only the
            // name and the last value vary.
            list += SchemeStatSak.RegistrationFieldItem(
                SchemeStatSak.RegistrationFieldItem.Name.MAIN_SCREEN_TYPE,
                "",
                "",
                screenType
            )
        }

        // Once an id is known, the provider is not called again. While the id is blank, each event
        // retries it, so an id that appears later is picked up.
        if (deviceId.isBlank()) deviceId = deviceIdProvider.invoke()
        // If the id is still blank, no device id item is added at all.
        if (deviceId.isNotBlank()){
            list += SchemeStatSak.RegistrationFieldItem(
                SchemeStatSak.RegistrationFieldItem.Name.MAIL_DEVICE_ID,
                "",
                "",
                deviceId.takeIf { it.isNotBlank() } ?: deviceIdProvider.invoke()
            )
        }
        return list
    }

    /**
     * Sends only the common fields and passes no screen argument.
     */
    override fun onScreenOpened() {
        tracker.trackEvent(
            eventType = SchemeStatSak.TypeRegistrationItem.EventType.CHOOSE_RESTORE,
            options = appendCommonFields(arrayListOf(
            ))
        )
    }

    /**
     * The screen is fixed to OTHER regardless of where the user is.
     */
    override fun onNextClicked() {
        tracker.trackEvent(
            eventType = SchemeStatSak.TypeRegistrationItem.EventType.MIGRATE_FROM_GMAIL,
            options = appendCommonFields(arrayListOf()),
            screen = SchemeStatSak.EventScreen.OTHER
        )
    }

    override fun onCloseClicked() {
        tracker.trackEvent(
            eventType = SchemeStatSak.TypeRegistrationItem.EventType.INPUT_EMAIL_INTERACTION,
            options = appendCommonFields(arrayListOf())
        )
    }

    override fun onRetryClicked() {
        tracker.trackEvent(
            eventType = SchemeStatSak.TypeRegistrationItem.EventType.REGISTRATION_MAIL_START,
            options = appendCommonFields(arrayListOf())
        )
    }

    /**
     * The screen comes from toEventScreen, and the provider is sent as the click event. For VK_ID
     * the click event is null, so only the screen is reported.
     */
    override fun onOAuthRedirect(type: MailOAuthType,
                                 currentScreen: MailScreen) {
        // This when is an exhaustive expression with no else branch, so a new MailOAuthType
        // constant will not compile until it is mapped here and in onOAuthStarted.
        val oauthName = when (type) {
            MailOAuthType.GOOGLE -> SchemeStatSak.EventScreen.OAUTH_GOOGLE
            MailOAuthType.YANDEX -> SchemeStatSak.EventScreen.OAUTH_YANDEX
            MailOAuthType.ESIA -> SchemeStatSak.EventScreen.OAUTH_ESIA
            MailOAuthType.APPLE -> SchemeStatSak.EventScreen.OAUTH_APPLE
            MailOAuthType.SBER -> SchemeStatSak.EventScreen.OAUTH_SBER
            MailOAuthType.VK_ID -> null
        }
        tracker.trackEvent(
            eventType = SchemeStatSak.TypeRegistrationItem.EventType.SCREEN_PROCEED,
            options = appendCommonFields(arrayListOf()),
            screen = currentScreen.toEventScreen(),
            clickEvent = oauthName
        )
    }

    /**
     * The chosen domain item is passed in first, so it precedes the common fields.
     */
    override fun onDomainEntered(domain: String) {
        tracker.trackEvent(
            eventType = SchemeStatSak.TypeRegistrationItem.EventType.CHOOSE_DOMAIN_TAP,
            options = appendCommonFields(arrayListOf(
                SchemeStatSak.RegistrationFieldItem(
                    SchemeStatSak.RegistrationFieldItem.Name.CHOOSEN_DOMAIN,
                    "",
                    "",
                    domain
                )))
        )
    }

    /**
     * Sends a plain string as the OAUTH_NAME value. YANDEX and ESIA are sent without the OAUTH_
     * prefix that the other four carry.
     */
    override fun onOAuthStarted(type: MailOAuthType) {
        val oauthName = when (type) {
            MailOAuthType.GOOGLE -> "OAUTH_GOOGLE"
            MailOAuthType.YANDEX -> "YANDEX"
            MailOAuthType.ESIA -> "ESIA"
            MailOAuthType.APPLE -> "OAUTH_APPLE"
            MailOAuthType.SBER -> "OAUTH_SBER"
            MailOAuthType.VK_ID -> "OAUTH_VKID"
        }
        tracker.trackEvent(
            eventType = SchemeStatSak.TypeRegistrationItem.EventType.OAUTH_BUTTON_TAP,
            options = appendCommonFields(arrayListOf(
                SchemeStatSak.RegistrationFieldItem(
                    SchemeStatSak.RegistrationFieldItem.Name.OAUTH_NAME,
                    "",
                    "",
                    oauthName
                )))
        )
    }

    /**
     * The config is read here for six availability flags and read again inside appendCommonFields.
     * The sent order is Google, VK ID, Yandex, ESIA, Apple and Sber, then the screen type and the
     * device id, with START_MAIL as the click event.
     */
    override fun onAuthSucceeded() {
        val config = loginConfigProvider.invoke()
        tracker.trackEvent(
            eventType = SchemeStatSak.TypeRegistrationItem.EventType.SCREEN_PROCEED,
            options = appendCommonFields(
                arrayListOf(
                    SchemeStatSak.RegistrationFieldItem(
                        SchemeStatSak.RegistrationFieldItem.Name.OAUTH_GOOGLE,
                        "",
                        "",
                        FunnelFieldsBuilder.fieldValue(config.isGoogleAvailable),
                    ),
                    SchemeStatSak.RegistrationFieldItem(
                        SchemeStatSak.RegistrationFieldItem.Name.OAUTH_VKID,
                        "",
                        "",
                        FunnelFieldsBuilder.fieldValue(config.isVkIdAvailable)
                    ),
                    SchemeStatSak.RegistrationFieldItem(
                        SchemeStatSak.RegistrationFieldItem.Name.OAUTH_YANDEX,
                        "",
                        "",
                        FunnelFieldsBuilder.fieldValue(config.isYandexAvailable),
                    ),
                    SchemeStatSak.RegistrationFieldItem(
                        SchemeStatSak.RegistrationFieldItem.Name.OAUTH_ESIA,
                        "",
                        "",
                        FunnelFieldsBuilder.fieldValue(config.isEsiaAvailable),
                    ),
                    SchemeStatSak.RegistrationFieldItem(
                        SchemeStatSak.RegistrationFieldItem.Name.OAUTH_APPLE,
                        "",
                        "",
                        FunnelFieldsBuilder.fieldValue(config.isAppleAvailable),
                    ),
                    SchemeStatSak.RegistrationFieldItem(
                        SchemeStatSak.RegistrationFieldItem.Name.OAUTH_SBER,
                        "",
                        "",
                        FunnelFieldsBuilder.fieldValue(config.isSberAvailable),
                    )
                )
            ),
            clickEvent = SchemeStatSak.EventScreen.START_MAIL
        )
    }

    override fun onAuthFailed() {
        tracker.trackEvent(
            eventType = SchemeStatSak.TypeRegistrationItem.EventType.AUTH_START,
            options = appendCommonFields(arrayListOf())
        )
    }

    /**
     * Unlike onAuthFailed, this sets the screen explicitly, to START_MAIL.
     */
    override fun onEmailSubmitted() {
        tracker.trackEvent(
            eventType = SchemeStatSak.TypeRegistrationItem.EventType.INCORRECT_EMAIL,
            options = appendCommonFields(arrayListOf()),
            screen = SchemeStatSak.EventScreen.START_MAIL
        )
    }
}
