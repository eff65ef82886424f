/*
 * Handles the route splash_subscription_ended_in_7d: when EndingSubscriptionCondition reports an
 * ending subscription, it records the current time as the moment the screen was last shown and
 * then opens EndingSubscriptionActivity.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import time.Clock
import time.ClockProvider
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.promo.manager.conditions.EndingSubscriptionCondition
import ru.pelraro.cloud.ui.endingsubscription.EndingSubscriptionActivity
import ru.pelraro.cloud.utils.Preferences

class SubscriptionEndedDeepLink(
    context: Context,
    private val billing: Billing
) : ParamsDeepLink(
    context.getString(R.string.cloud_deeplink_scheme),
    context.getString(R.string.cloud_deeplink_authority),
    ROUTE_PARAMS
) {

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "splash_subscription_ended_in_7d")
    }

    /**
     * Both are taken from global accessors at construction rather than injected like billing.
     */
    private val preferences: Preferences = Preferences.getInstance()
    private val clock: Clock = ClockProvider.get()

    /**
     * Returns true even when the condition is false, so the link counts as handled and no later
     * handler receives it, although no screen opens.
     */
    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        if (EndingSubscriptionCondition(activity, billing).isEndingSubscription()) {
            preferences.setLastSubscriptionEndedShown(clock.now())
            EndingSubscriptionActivity.start(activity)
        }
        return true
    }
}
