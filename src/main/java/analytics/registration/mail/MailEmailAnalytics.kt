/*
 * Reports email-list and blocked-email events to the funnel tracker. The loaded list and its count
 * arrive already as strings and are forwarded as field values. An empty block reason falls back to
 * unknown, and dismissing the block logs a separate bare event.
 */
package analytics.registration.mail

import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.analytics.mail.MailBlockListener

class MailEmailAnalytics : MailBlockListener {
    /**
     * Both values are forwarded as received, so the formatting of the id list and the count is up
     * to the caller. The event is tied to the START_PROCEED_AS screen.
     */
    override fun onEmailListLoaded(emailList: String, size: String) {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.SCREEN_PROCEED,
            options = mutableListOf(
                RegistrationFieldItem(
                    RegistrationFieldItem.Name.ACCOUNTS_CNT,
                    "",
                    "",
                    size,
                ),
                RegistrationFieldItem(
                    RegistrationFieldItem.Name.ACCOUNTS_IDS,
                    "",
                    "",
                    emailList,
                ),
            ),
            screen = EventScreen.START_PROCEED_AS,
        )
    }

    /**
     * ifEmpty replaces only an empty string. An empty reason is sent as unknown, while a string of
     * spaces is sent unchanged.
     */
    override fun onBlockTypeSelected(blockType: String) {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.EMAIL_BLOCKED_ERROR,
            options = mutableListOf(
                RegistrationFieldItem(
                    RegistrationFieldItem.Name.BLOCK_REASON,
                    "",
                    "",
                    blockType.ifEmpty { "unknown" },
                ),
            ),
        )
    }

    /**
     * Sends the EMAIL_2FA_ERROR type with no fields and no screen attached.
     */
    override fun onBlockDismissed() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.EMAIL_2FA_ERROR,
        )
    }
}
