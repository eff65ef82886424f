package billing.action

import android.app.Activity
import ru.pelraro.cloud.billing.Billing

/**
 * Opens billing for the given tariff and closes the activity.
 */
internal class OpenSubscriptionAction(
    private val tariffId: String,
    private val billing: Billing
) : ScreenAction {

    /**
     * Billing opens from the expired-subscription splash source before the activity finishes,
     * while it is still usable.
     */
    override fun perform(activity: Activity) {
        billing.openBillingForSource(activity,
            Billing.OpenSource.SUBSCRIPTION_EXPIRED_SPLASH_SCREEN,
            Billing.Params(tariffId))
        activity.finish()
    }
}
