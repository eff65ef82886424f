/*
 * Logs a phone reuse request event to the funnel tracker each time the listener's single event
 * fires.
 */
package analytics.registration.mail

import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.analytics.mail.MailEventListener

class MailReuseAnalytics : MailEventListener {
    override fun onEvent() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.PHONE_REUSE_REQUESTED,
        )
    }
}
