/*
 * Wraps a local and a remote source behind suspend calls that each switch to the injected IO
 * dispatcher before touching either source. Reads and writes of the stored splash params also
 * share one mutex, so a get never interleaves with a set.
 */
package ru.pelraro.cloud.feature.upgrade.data.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.billing.domains.billingdata.ChangePlanInfoData
import ru.pelraro.cloud.billing.domains.billingdata.Subscription
import ru.pelraro.cloud.feature.upgrade.data.source.SubscriptionUpgradeLocalSource
import ru.pelraro.cloud.feature.upgrade.data.source.SubscriptionUpgradeRemoteSource
import upgrade.billing.SubscriptionUpgradeConfig
import upgrade.billing.SubscriptionUpgradeSplashParams as SubscriptionUpgradeInfo
import coroutinesdi.IoDispatcher
import javax.inject.Inject

class SubscriptionUpgradeRepository @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val localSource: SubscriptionUpgradeLocalSource,
    private val remoteSource: SubscriptionUpgradeRemoteSource,
) {

    suspend fun getUpgradeSubscriptionConfig(): SubscriptionUpgradeConfig = withContext(ioDispatcher) {
        remoteSource.upgradeConfig
    }

    suspend fun getUserQuota(): Long = withContext(ioDispatcher) {
        localSource.getTotalSpace()
    }

    /**
     * The remote Result is passed through unchanged, so remote failures reach the caller as a
     * failed Result rather than being thrown here.
     */
    suspend fun getChangePlanInfo(oldPlan: String, newPlan: String): Result<ChangePlanInfoData> = withContext(ioDispatcher) {
        remoteSource.getChangePlanInfo(oldPlan, newPlan)
    }

    suspend fun getSubscriptions(): List<Subscription> = withContext(ioDispatcher) {
        // The local user email keys the remote request; a null response, null data or null web
        // subscription list all yield an empty list.
        remoteSource.getCommonBillingData(localSource.getUserEmail())?.data?.webSubscriptions ?: listOf()
    }

    suspend fun isAllowedUser(): Boolean = withContext(ioDispatcher) {
        // Both checks must pass: a paid subscription and not isPddAccount. Because of the &&
        // short-circuit, isPddAccount is only queried once hasPaidSubscription returns true.
        localSource.hasPaidSubscription() && !localSource.isPddAccount()
    }

    suspend fun getSplashShownCount(): Long = withContext(ioDispatcher) {
        localSource.getPaidUntil()
    }

    suspend fun setSplashShownCount(count: Long) = withContext(ioDispatcher) {
        localSource.setPaidUntil(count)
    }

    suspend fun getSplashLastShownTime(): Long = withContext(ioDispatcher) {
        localSource.getPaidSpace()
    }

    suspend fun setSplashLastShownTime(time: Long) = withContext(ioDispatcher) {
        localSource.setPaidSpace(time)
    }

    // Serializes reads and writes of the stored splash params.
    private val mutex = Mutex()

    suspend fun getSubscriptionUpgradeSplashParams(): SubscriptionUpgradeInfo? = withContext(ioDispatcher) {
        // The lock is taken after switching to the IO context; Mutex is not reentrant, so calling
        // the setter from inside this block would suspend forever.
        mutex.withLock {
            localSource.upgradeInfo
        }
    }

    suspend fun setSubscriptionUpgradeSplashParams(params: SubscriptionUpgradeInfo): Unit = withContext(ioDispatcher) {
        mutex.withLock {
            localSource.upgradeInfo = params
        }
    }

}
