/*
 * When a mail signal arrives, logs the start of registration and then sets the registration flow
 * type to AUTH_WITHOUT_PASSWORD through RegistrationStatParamsFactory.
 */
package analytics.registration.mail

import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.analytics.mail.MailSignalListener
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory

class MailFlowAnalytics : MailSignalListener {
    override fun onSignal() {
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.REGISTRATION_START,
        )
        // Called after the start event is sent, so that event is tracked before the flow type
        // changes.
        RegistrationStatParamsFactory.setFlowType(
            type = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD,
        )
    }
}
