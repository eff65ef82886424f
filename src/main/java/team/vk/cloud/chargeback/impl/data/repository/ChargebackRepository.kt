/*
 * Serves the chargeback feature from two sources. The user's subscriptions come from the billing
 * repository, requested with the current user's token. The last closed time is read from and
 * written to the local data source.
 */
package team.vk.cloud.chargeback.impl.data.repository

import ru.pelraro.cloud.billing.domains.billingdata.Subscription
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository
import team.vk.cloud.chargeback.impl.data.local.ChargebackLocalDataSource
import team.vk.cloud.core.utils.UserInfoProvider
import javax.inject.Inject

class ChargebackRepository @Inject constructor(
    private val billingInfoRepository: BillingInfoRepository,
    private val chargebackLocalDataSource: ChargebackLocalDataSource,
    private val userInfoProvider: UserInfoProvider
) {

    /**
     * Returns null when nothing is stored; isClosedToday treats that as not closed today.
     */
    suspend fun getLastChargebackTime(): Long? =
        chargebackLocalDataSource.getLastClosedAtMs()

    // A failed billing request yields an empty list.
    suspend fun getSubscriptions(): List<Subscription> =
        billingInfoRepository
            .getCommonBillingData(userInfoProvider.getToken())
            .getOrNull()
            ?.data?.webSubscriptions
            .orEmpty()

    suspend fun setLastChargebackTime(value: Long) {
        chargebackLocalDataSource.setLastClosedAtMs(value)
    }
}
