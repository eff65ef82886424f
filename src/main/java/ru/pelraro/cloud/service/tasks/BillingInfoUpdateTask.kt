/*
 * Refreshes the locally stored billing state by reading billing info and storage quota from
 * repositories and writing derived flags, quotas and subscription details into Preferences. The
 * companion entry points decide whether a refresh is due, then run send either on an IO coroutine
 * or inside an Rx Single. send first resolves the last expired subscription, from Preferences or
 * the repository, and then localSend fetches billing info and quota. Every run stamps the last
 * update time, whether it succeeds or fails, and that stamp gates the next time-based refresh.
 */
package ru.pelraro.cloud.service.tasks

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.billing.domains.info.BillingInfo
import ru.pelraro.cloud.billing.domains.info.BillingSubscription
import ru.pelraro.cloud.billing.domains.info.LastExpiredSubscription
import ru.pelraro.cloud.billing.domains.info.SubscriptionService
import ru.pelraro.cloud.billing.exceptions.FrozenException
import ru.pelraro.cloud.library.utils.logs.LoggerProxy
import ru.pelraro.cloud.promo.splash.PromoSplashTariffProvider
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import billing.BillingDependencies
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import util.LocationTracker
import kotlin.math.abs

class BillingInfoUpdateTask {

    companion object {

        /**
         * Starts an unconditional refresh on GlobalScope with Dispatchers.IO. The caller gets no
         * handle and never sees failures, because send catches them.
         */
        fun execute() {
            // выполняем в отдельном потоке
            GlobalScope.launch(Dispatchers.IO) {
                BillingInfoUpdateTask().send()
            }
        }

        /**
         * Runs the same checks as executeIfNeedRx, but fire-and-forget on the IO dispatcher.
         */
        fun executeIfNeed(force: Boolean) {
            // выполняем в отдельном потоке
            GlobalScope.launch(Dispatchers.IO) {
                localSyncExecuteIfNeed(force)
            }
        }

        fun executeIfNeedRx(force: Boolean): Single<Unit> {
            // rxSingle runs the suspend check on subscription and emits Unit once it completes, so
            // Rx callers can chain work after the refresh.
            return rxSingle { localSyncExecuteIfNeed(force) }
        }

        /**
         * Returns early for a logged-out user or when billing updates are blocked. Otherwise a
         * refresh runs if force is set, if the elapsed time exceeds the period, or if the stored
         * billing user status is 0 and the remote initial-update flag is on.
         */
        private suspend fun localSyncExecuteIfNeed(force: Boolean) {
            if (!Preferences.getInstance().isUserLoggedIn()) {
                return
            }
            if (Preferences.getInstance().isBillingUpdateBlocked()) {
                return
            }
            val remoteParams = RemoteParams.getInstance()
            val noSubscriptions: Boolean = remoteParams.isInitialBillingUpdateEnabled()
            // A zero or negative remote period falls back to one day in milliseconds, which is
            // 86,400,000.
            val checkPeriod =
                remoteParams.getBillingUpdatePeriod().takeIf { it > 0 }
                    ?: (24 * 60 * 60 * 1000L)

            // abs makes a clock that moved backwards count as elapsed time too: a last update at
            // 10,000 with now at 4,000 gives 6,000.
            val elapsed = abs(System.currentTimeMillis() - Preferences.getInstance().getLastBillingInfoUpdateTime())
            val needUpdateByTime = elapsed > checkPeriod
            val needUpdate =
                (Preferences.getInstance().getBillingUserStatus() == 0L && noSubscriptions) || needUpdateByTime

            // This parameter is refreshed on every pass that gets past the login and block checks,
            // whether or not billing itself is due.
            if (
                remoteParams.getUnlimitedUploadEnabled()
                && !remoteParams.isUnlimitedUploadParamFetchDisabled()
            ) {
                RepositoryInjection
                    .getUnlimitedUploadUserParamRepository()
                    .updateUnlimitedUploadUserParam(source = "BillingInfoUpdateTask")
            }
            if (needUpdate || force) {
                LoggerProxy.log(this, "[BillingInfoUpdateTask] executeIfNeed update quota")
                BillingInfoUpdateTask().send()
            }
        }
    }

    /**
     * Writes account flags and subscription summaries taken from one successful billing response.
     */
    private fun updatePreferencesFromBillingInfo(billingInfo: BillingInfo) {
        val cloudFlags = billingInfo.getCloudFlags()
        val prefs = Preferences.getInstance()
        prefs.setPaidAccount(cloudFlags.isPaidAccount())
        prefs.setHasFamilySubscription(cloudFlags.hasFamilySubscription())
        prefs.setPaidUploadLimit(cloudFlags.isPaidUploadLimit())

        // Receiving a response means billing is not frozen. send sets this flag back to true only
        // when it catches a FrozenException.
        prefs.setBillingFrozen(false)
        prefs.setBillingUserStatus(billingInfo.user.status)

        // Picks the subscription with the largest quota, counting a missing quota as 0. For quotas
        // 100, null and 500 it stores 500, and an empty list stores -1.
        val maxSubscription = billingInfo.subscriptions.maxByOrNull { it.services?.quota ?: 0 }
        val quota = maxSubscription?.services?.quota ?: -1
        prefs.setMaxSubscriptionQuota(quota)

        prefs.setLastExpiredSubscriptionExpireDate(billingInfo.user.paidInfo.getLastExpiredSubscriptionExpireDate())
        prefs.setHasNoTrialBefore(billingInfo.user.paidInfo.hasNoTrialBefore())

        storeLongAndroidQuota(billingInfo.subscriptions)
        storeActiveAndroidQuota(billingInfo.subscriptions)

        updateHasPromoSubscription(billingInfo.subscriptions)
        updateRemoteProductFlag(billingInfo.subscriptions)
    }

    /**
     * Missing bounds are taken as 0, so a start of 1,000 with no expiry stores a duration of
     * -1,000. The update timestamp written here is what isUpdateOverdue compares against the cache
     * TTL.
     */
    private fun storeLastExpiredSubscription(lastExpiredSubscription: LastExpiredSubscription) {
        val from = lastExpiredSubscription.startAt ?: 0
        val expireAt = lastExpiredSubscription.expireAt ?: 0
        val quota = lastExpiredSubscription.services?.quota ?: 0

        Preferences.getInstance().apply {
            setLastExpiredSubscriptionProductId(lastExpiredSubscription.productId)
            setLastExpiredSubscriptionQuota(quota)
            setLastExpiredSubscriptionDuration(expireAt - from)
            setLastExpiredSubscriptionStartAt(from)
            setLastExpiredSubscriptionExpireAt(expireAt)
            setLastExpiredSubscriptionUpdateTime(System.currentTimeMillis())
        }
    }

    /**
     * Invalid JSON is logged and yields an empty list, so updateRemoteProductFlag then finds no
     * match and stores false.
     */
    private fun parseJsonStringList(json: String): List<String> {
        return try {
            Json.decodeFromString<List<String>>(json)
        } catch (e: Exception) {
            LoggerProxy.log(this, "json parsing fail")
            LoggerProxy.logException(e)
            emptyList()
        }
    }

    private suspend fun fetchLastExpiredNativeSubscriptionInfo() {
        // Without a stored email, nothing is fetched or stored.
        val userEmail = Preferences.getInstance().getUserEmail() ?: return

        val billingRepository = BillingDependencies.instance.provideBillingInfoRepository()
        // The Preferences copy is used only when caching is enabled and the TTL has not passed;
        // otherwise the repository is asked. With getOrThrow, a failure aborts send before
        // localSend runs.
        val lastExpiredSubscription =
            if (RemoteParams.getInstance().isLastExpiredSubscriptionCacheEnabled() && !isUpdateOverdue()) {
                loadLastExpiredSubscription()
            } else billingRepository.getLastExpiredSubscriptionId(userEmail).getOrThrow()
        storeLastExpiredSubscription(lastExpiredSubscription)
    }

    /**
     * Rebuilds the subscription from the fields that storeLastExpiredSubscription wrote; the
     * stored duration is not read back.
     */
    private fun loadLastExpiredSubscription(): LastExpiredSubscription =
        Preferences.getInstance().let {
            LastExpiredSubscription(
                it.getLastExpiredSubscriptionProductId(),
                it.getLastExpiredSubscriptionStartAt(),
                it.getLastExpiredSubscriptionExpireAt(),
                SubscriptionService(it.getLastExpiredSubscriptionQuota())
            )
        }

    /**
     * Returns true when less than the remote threshold remains. An expiry already in the past
     * gives a negative difference, so it counts as well.
     */
    private fun isExpiringSoon(subscriptionExpireAt: Long): Boolean =
        (subscriptionExpireAt - System.currentTimeMillis()) < RemoteParams.getInstance().getExpiringSoonThreshold()

    private fun isExpiringWithinMonth(
        subscriptionExpireAt: Long,
        currentTime: Long
    ) = (subscriptionExpireAt - currentTime) < 2592000000L // 30 дней

    /**
     * Both bounds are in milliseconds as converted by storeLongAndroidQuota, and the duration must
     * be strictly greater than the remote minimum.
     */
    private fun isDurationAboveThreshold(
        subscriptionStartAt: Long,
        subscriptionExpireAt: Long
    ) = (subscriptionExpireAt - subscriptionStartAt) > RemoteParams.getInstance().getLongSubscriptionMinDuration()

    /**
     * getOrThrow passes a failed billing request up to send, so in that case this method writes
     * nothing. The remote flag decides whether the total or the cloud-only used space goes into
     * the used/total pair; cloud and mail usage are stored separately either way.
     */
    private suspend fun localSend() {
        val billingRepository = BillingDependencies.instance.provideBillingInfoRepository()
        val billingInfo = billingRepository.getBillingInfo().getOrThrow()
        updatePreferencesFromBillingInfo(billingInfo)
        val userQuotaRepository = RepositoryInjection.getUserQuotaRepository()
        val userQuote = userQuotaRepository.getUserQuota()
        val usedSpace = if (RemoteParams.getInstance().isTotalUsedSpaceEnabled()) {
            userQuote.usedSpace.total
        } else {
            userQuote.usedSpace.cloud
        }
        Preferences.getInstance().apply {
            setUsedAndTotalSpace(UInteger64(usedSpace), UInteger64(userQuote.totalSpace))
            setCloudUsedSpace(userQuote.usedSpace.cloud)
            setMailUsedSpace(userQuote.usedSpace.mail)
        }
    }

    /**
     * Measures the milliseconds since the last stored subscription update against the remote TTL.
     * For example, a last update at 1,000, now at 5,000 and a TTL of 3,000 is overdue.
     */
    private fun isUpdateOverdue(): Boolean {
        val lastBillingUpdateTime = Preferences.getInstance().getLastExpiredSubscriptionUpdateTime()
        val cacheTtl = RemoteParams.getInstance().getLastExpiredSubscriptionCacheTtl()
        val currentTime = System.currentTimeMillis()

        return (currentTime - lastBillingUpdateTime) > cacheTtl
    }

    /**
     * expireAt is in seconds and is scaled to milliseconds. From the android subscriptions with a
     * positive expiry that are expiring soon, the quota of the earliest-expiring one is stored, or
     * 0 when none qualify or its quota is missing.
     */
    private fun storeActiveAndroidQuota(subscriptions: List<BillingSubscription>) {
        subscriptions
            .mapNotNull {
                val expireAt = it.expireAt.toLong() * 1000L
                if (it.source == "android" && expireAt > 0 && isExpiringSoon(
                        expireAt
                    )
                ) it else null
            }
            .sortedWith(ExpireAtComparator())
            .firstOrNull()
            .let {
                Preferences.getInstance().setExpiringAndroidSubscriptionQuota(it?.services?.quota ?: 0L)
            }
    }

    /**
     * Keeps android subscriptions that last longer than the remote minimum and end within 30 of
     * now, then stores the earliest expiry's quota, or 0. For example, a subscription from 0 to 40
     * days ending in 10 days qualifies if the minimum is below 40 days.
     */
    private fun storeLongAndroidQuota(subscriptions: List<BillingSubscription>) {
        subscriptions
            .mapNotNull {
                val productStartAt = it.startAt.toLong() * 1000L
                val productExpireAt = it.expireAt.toLong() * 1000L
                if (
                    it.source == "android"
                    && isDurationAboveThreshold(productStartAt, productExpireAt)
                    && isExpiringWithinMonth(productExpireAt, System.currentTimeMillis())
                ) it else null
            }
            .sortedWith(ExpireAtOrderComparator())
            .firstOrNull()
            .let {
                Preferences.getInstance().setLongAndroidSubscriptionQuota(it?.services?.quota ?: 0L)
            }
    }

    /**
     * Stores true if any subscription is accepted by PromoSplashTariffProvider.isProductAllowed,
     * and false for an empty list.
     */
    private fun updateHasPromoSubscription(subscriptions: List<BillingSubscription>) {
        val hasPromoSubscription = subscriptions
            .any { PromoSplashTariffProvider.isProductAllowed(it) }

        Preferences.getInstance()
            .setHasPromoSubscription(hasPromoSubscription)
    }

    private fun updateRemoteProductFlag(subscriptions: List<BillingSubscription>) {
        // When the check is disabled, the previously stored flag stays unchanged.
        if (!RemoteParams.getInstance().isRemoteProductCheckEnabled()) return
        val ids = parseJsonStringList(RemoteParams.getInstance().getRemoteProductIdsJson())
        val result = subscriptions.any { it.productId in ids }
        Preferences.getInstance().setHasRemoteProductSubscription(result)
    }

    /**
     * The order matters: the last expired subscription is resolved first, so an exception there
     * skips the billing and quota update.
     */
    suspend fun send() {
        LocationTracker.track("BillingInfoUpdateTask send")
        try {
            LoggerProxy.log(this, "[BillingInfoUpdateTask] Start")
            fetchLastExpiredNativeSubscriptionInfo()
            localSend()
            Preferences.getInstance().setLastBillingInfoUpdateTime(System.currentTimeMillis())
            LoggerProxy.log(this, "[BillingInfoUpdateTask] End")
        } catch (th: Throwable) {
            if (th is FrozenException) {
                Preferences.getInstance().setBillingFrozen(true)
            }
            LoggerProxy.log(this, "[BillingInfoUpdateTask] fail")
            LoggerProxy.logException(th as Exception)
            // ошибка это тоже обновление данных
            Preferences.getInstance().setLastBillingInfoUpdateTime(System.currentTimeMillis())
        }
    }

    /**
     * Sorts ascending by expireAt, so firstOrNull picks the earliest expiry.
     */
    private class ExpireAtComparator : Comparator<BillingSubscription> {
        override fun compare(
            lhs: BillingSubscription,
            rhs: BillingSubscription
        ) = compareValues(lhs.expireAt, rhs.expireAt)
    }

    /**
     * Uses the same ascending expireAt order as ExpireAtComparator, so storeLongAndroidQuota also
     * takes the earliest expiry.
     */
    private class ExpireAtOrderComparator : Comparator<BillingSubscription> {
        override fun compare(
            lhs: BillingSubscription,
            rhs: BillingSubscription
        ) = compareValues(lhs.expireAt, rhs.expireAt)
    }
}
