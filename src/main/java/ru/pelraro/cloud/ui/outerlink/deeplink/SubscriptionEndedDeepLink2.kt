/*
 * Handles the route "splash_subscription_ended" deep link by showing the subscription-expired
 * splash when the expiry condition holds. The condition is rebuilt on every open from the billing,
 * overquota, paid-access and preference dependencies. The time polling manager is created once per
 * deep-link instance and shared by all opens.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import access.SourceAccessGate
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.promo.manager.conditions.SubscriptionExpiredCondition
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenActivity
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredTimePollingManager
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

class SubscriptionEndedDeepLink2(
    context: Context,
    private val billing: Billing,
    private val overquotaHelper: OverquotaHelper,
    private val preferencesProvider: Provider<Preferences>,
    private val isUserPaidUseCase: SourceAccessGate
) :
    ParamsDeepLink(
        host = context.getString(R.string.deeplink_feature_name),
        path = context.getString(R.string.deeplink_feature_desc),
        parameters = ROUTE_PARAMS
    ) {

    /**
     * Preferences are pulled from the provider once here, at construction; the condition below
     * pulls them again on each open.
     */
    private val pollingManager = SubscriptionExpiredTimePollingManager(preferences = preferencesProvider.invoke())

    override fun open(
        uri: Uri,
        activity: AppCompatActivity,
        fromPush: Boolean
    ): Boolean {
        val condition = SubscriptionExpiredCondition(
            activity = activity,
            preferences = preferencesProvider.invoke(),
            overquotaHelper = overquotaHelper,
            timePollingManager = pollingManager,
            billing = billing,
            isUserPaidUseCase = isUserPaidUseCase
        )

        if (condition.isExpiredSubscription()) {
            SubscriptionExpiredSplashScreenActivity.start(activity)
        }

        // Returns true even when the splash is not started, so the link is treated as handled.
        return true
    }

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "splash_subscription_ended")
    }
}
