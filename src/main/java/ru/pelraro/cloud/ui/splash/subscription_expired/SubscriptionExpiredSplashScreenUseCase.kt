/*
 * Builds the data for the subscription-expired splash from stored preferences. The last paid total
 * space is mapped to a tariff key, and that key selects the quota label, the unit title resource
 * and a web tariff id. The id comes from the yearly table once at least 365 days have passed since
 * removal, and from the monthly table otherwise. Any lookup that misses leaves its field null.
 */
package ru.pelraro.cloud.ui.splash.subscription_expired

import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.OverquotaHelper.TariffKey.KEY_128_GB
import ru.pelraro.cloud.overquota.OverquotaHelper.TariffKey.KEY_1_TB
import ru.pelraro.cloud.overquota.OverquotaHelper.TariffKey.KEY_256_GB
import ru.pelraro.cloud.overquota.OverquotaHelper.TariffKey.KEY_32_GB
import ru.pelraro.cloud.overquota.OverquotaHelper.TariffKey.KEY_512_GB
import ru.pelraro.cloud.overquota.OverquotaHelper.TariffKey.KEY_64_GB
import ru.pelraro.cloud.utils.Preferences
import subscription.SubscriptionExpiredSplashScreenData as SubscriptionExpiredSplashData

class SubscriptionExpiredSplashScreenUseCase(
    private val overquotaHelper: OverquotaHelper,
    private val preferences: Preferences
) {

    fun getSubscriptionInfo(): SubscriptionExpiredSplashData {
        val lastPaidTotalSpace = preferences.getLastPaidTotalSpace()
        val secondsSinceRemove = preferences.getSecondsSinceRemove()
        // This is null when no total space is stored, and the view model then closes the screen.
        val currentSpace = preferences.getTotalSpace()?.toLong()

        val tariffKey = overquotaHelper.getTariffForSize(lastPaidTotalSpace)
        return SubscriptionExpiredSplashData(
            currentCloudSpace = currentSpace,
            subscriptionQuotaLabel = OverquotaHelper.getTariffLabels()[tariffKey],
            infoUnitLabelRes = OverquotaHelper.getTariffTitleResIds()[tariffKey],
            webTariff = if (secondsSinceRemove >= SECONDS_IN_YEAR) {
                yearlyEndedMessages[tariffKey]
            } else {
                monthlyEndedMessages[tariffKey]
            }
        )
    }

    companion object {
        private val SECONDS_IN_YEAR = TimeUnit.DAYS.toSeconds(365)

        /**
         * This table is keyed by the same six tariff keys as the yearly one. A tariff key outside
         * them yields a null web tariff, and a buy tap then only closes the screen.
         */
        private val monthlyEndedMessages = mapOf(
            KEY_32_GB to "W32G1m_ended_subscription",
            KEY_64_GB to "W64G1m_ended_subscription",
            KEY_128_GB to "W128G1m_ended_subscription",
            KEY_256_GB to "W256G1m_ended_subscription",
            KEY_512_GB to "W512G1m_ended_subscription",
            KEY_1_TB to "W1T1m_ended_subscription"
        )

        private val yearlyEndedMessages = mapOf(
            KEY_32_GB to "W32G1y_ended_subscription",
            KEY_64_GB to "W64G1y_ended_subscription",
            KEY_128_GB to "W128G1y_ended_subscription",
            KEY_256_GB to "W256G1y_ended_subscription",
            KEY_512_GB to "W512G1y_ended_subscription",
            KEY_1_TB to "W1T1y_ended_subscription"
        )
    }
}
