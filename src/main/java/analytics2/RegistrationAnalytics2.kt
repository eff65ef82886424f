package analytics2

import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.analytics.UserSessionAnalytics

/**
 * Registration-funnel analytics adapter that forwards actual-phone confirmation events to [FunnelStatTracker].
 *
 * This class maps [UserSessionAnalytics] callbacks to SAK scheme events:
 * - user id report
 * - actual-phone confirmation screen
 * - closing the confirmation
 * - changing the actual phone
 * - agreeing with the actual phone
 */
class RegistrationAnalytics2 : UserSessionAnalytics {

    /**
     * Reports the user id to the registration funnel.
     *
     * @param userId VK id associated with the account session.
     */
    override fun trackLoginAttempt(userId: UserId) {
        // Despite the method name, this only reports the user id to the registration funnel.
        FunnelStatTracker.trackUser(userId = userId.value)
    }

    /**
     * Reports the actual-phone confirmation screen for provided [userId].
     *
     * @param userId VK id associated with the account session.
     */
    override fun trackLogout(userId: UserId) {
        // The logout callback is mapped to the actual-phone confirmation screen event, not to a
        // logout event.
        FunnelStatTracker.trackScreen(
            eventScreen = EventScreen.CONFIRM_ACTUAL_PHONE_BY_USER,
            userId = userId.value
        )
    }

    /**
     * Reports a close tap on the actual-phone confirmation for provided [userId].
     *
     * @param userId VK id associated with the account session.
     */
    override fun trackRegistration(userId: UserId) {
        // The registration callback reports the close tap on the actual-phone confirmation.
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.CONFIRM_ACTUAL_PHONE_BY_USER_CLOSE_TAP,
            userId = userId.value
        )
    }

    /**
     * Reports a tap on changing the actual phone for provided [userId].
     *
     * @param userId VK id associated with the account session.
     */
    override fun trackPasswordReset(userId: UserId) {
        // The password-reset callback reports the tap on changing the actual phone.
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.CHANGE_ACTUAL_PHONE_TAP,
            userId = userId.value
        )
    }

    /**
     * Reports a tap on agreeing with the actual phone for provided [userId].
     *
     * @param userId VK id associated with the account session.
     */
    override fun trackAccountDeleted(userId: UserId) {
        // The account-deleted callback reports the tap on agreeing with the actual phone.
        FunnelStatTracker.trackEvent(
            eventType = TypeRegistrationItem.EventType.AGREE_ACTUAL_PHONE_TAP,
            userId = userId.value
        )
    }
}
