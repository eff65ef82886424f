/*
 * Refreshes the storage quota in response to app events and reports each outcome to tech
 * analytics. Each public method logs its event name and then calls analytics, which launches a
 * coroutine in the given scope. That coroutine runs an action and, only when the action returns
 * true, runs the matching tracking callback. The action either waits the fixed configured delay in
 * update, or spaces refreshes by the configured cache interval in updateInAllowedPeriod, which
 * uses lastUpdate and pendingUpdate. Config and uptime are read afresh on each access, so config
 * changes apply from the next call.
 */
package ru.pelraro.cloud.quota.delegate

import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.quota.interactor.QuotaInteractor
import ru.pelraro.cloud.quota.util.SystemUptimeProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

class QuotaUpdateDelegate(
    private val coroutineScope: CoroutineScope,
    private val preferencesProvider: Provider<Preferences>,
    private val overquotaHelper: OverquotaHelper,
    private val overquotaPipelineController: OverquotaPipelineController,
    private val quotaConfigProvider: QuotaConfigProvider,
    private val techAnalytics: QuotaUpdateTechAnalytics,
    private val interactor: QuotaInteractor,
    private val systemUptimeProvider: SystemUptimeProvider,
) {

    companion object

    /**
     * Filled in by each public method's block; onComplete runs only after action returns true.
     */
    private class AnalyticsBuilder {
        var action: (suspend () -> Boolean)? = null
        var onComplete: (() -> Unit)? = null
    }

    /**
     * System uptime in milliseconds captured when the last throttled refresh was requested. 0
     * means nothing is recorded yet, so the next throttled refresh skips the wait.
     */
    private val lastUpdate: AtomicLong = AtomicLong(0)

    /**
     * The most recent throttled refresh; each new throttled call cancels it and takes its place.
     */
    private var pendingUpdate: Deferred<Boolean>? = null

    private fun analytics(action: AnalyticsBuilder.() -> Unit) {
        // With the config disabled nothing is launched, so there is no refresh and no tracking.
        // onAccountLogout still clears lastUpdate, because it does that before calling here.
        if (!getConfig().enabled) return
        coroutineScope.launch {
            val analytics = AnalyticsBuilder().apply(action)
            // A null action and a false result are treated alike, so a refresh that is switched
            // off by its trigger or that fails is not tracked.
            if (analytics.action?.invoke() == true) {
                analytics.onComplete?.invoke()
            }
        }
    }

    private fun logEvent(event: String) {
        CloudLogger.logDebug("QUOTA_UPDATE") { "EVENT: $event" }
    }

    /**
     * cacheTime is in seconds, so a value of 30 gives 30000 ms.
     */
    private val intervalMillis: Long get() = getConfig().cacheTime.seconds.inWholeMilliseconds
    private fun getConfig() = quotaConfigProvider()
    private val uptime get() = systemUptimeProvider()

    // при выполнении условия выжидает заданную задержку и обновляет квоту
    private suspend fun update(condition: () -> Boolean): Boolean {
        return if (condition()) {
            // Each call waits dueTime on its own; calls that overlap are not merged or throttled.
            delay(getConfig().dueTime.seconds)
            val quota = interactor.updateQuota()
            quota.isSuccess
        } else {
            false
        }
    }

    // обновляет квоту не чаще заданного интервала, при необходимости дожидаясь его окончания;
    // предыдущее ожидающее обновление отменяется
    private suspend fun updateInAllowedPeriod(condition: () -> Boolean): Boolean {
        return if (condition()) {
            // now, prev and interval are captured before async starts, so the wait is measured
            // from the moment of the call.
            val now = uptime
            val prev = lastUpdate.get()
            val interval = intervalMillis

            val deferred = coroutineScope.async {
                    runCatching {
                        // Example: interval 60000, prev 100000, now 130000. Only 30000 ms have
                        // passed, so the code waits 60000 - 30000 = 30000 ms before refreshing.
                        val isEnoughTimePassed = interval <= now - prev || prev == 0L

                        if (!isEnoughTimePassed) {
                            delay((interval - (now - prev)).milliseconds)
                        }

                        val quota = interactor.updateQuota()

                        // Stores the call time, not the completion time, after any result of
                        // updateQuota. If updateQuota throws, this line is skipped and the result
                        // is false.
                        lastUpdate.set(now)

                        quota.isSuccess
                    }.getOrDefault(false)
                }

            // The new refresh is already running before the old one is cancelled, so only the
            // latest request goes on to refresh.
            pendingUpdate?.cancel()
            pendingUpdate = deferred

            // The caller suspends until this refresh ends; any exception inside was turned into
            // false.
            deferred.await()
        } else {
            false
        }
    }

    fun updateOnAppStart() {
        logEvent("updateOnAppStart")
        analytics {
            action = { updateInAllowedPeriod { getConfig().triggers.applicationOnStart } }
            onComplete = { logQuotaState() }
        }
    }

    fun updateOnResume() {
        logEvent("updateOnResume")
        analytics {
            action = { updateInAllowedPeriod { getConfig().triggers.applicationOnResume } }
            onComplete = { techAnalytics.trackAppResume() }
        }
    }

    fun updateOnAutoUploadComplete() {
        logEvent("updateOnAutoUploadComplete")
        analytics {
            action = { update { getConfig().triggers.autoUploadCompleted } }
            onComplete = { techAnalytics.trackAutoUploadComplete() }
        }
    }

    fun updateOnAutoUploadFailed() {
        logEvent("updateOnAutoUploadFailed")
        analytics {
            action = { update { getConfig().triggers.autoUploadFailed } }
            onComplete = { techAnalytics.trackAutoUploadFailed() }
        }
    }

    fun updateOnCleanerClose() {
        logEvent("updateOnCleanerClose")
        analytics {
            action = { update { getConfig().triggers.cleanerWebViewClosed } }
            onComplete = { techAnalytics.trackCleanerClose() }
        }
    }

    fun updateOnDetailedClose() {
        logEvent("udpateOnDetailedClose")
        analytics {
            action = { update { getConfig().triggers.detailedWebViewClosed } }
            onComplete = { techAnalytics.trackDetailedClose() }
        }
    }

    fun updateOnMenuOpen() {
        logEvent("updateOnMenuOpen")
        analytics {
            action = { updateInAllowedPeriod { getConfig().triggers.onMenuOpen } }
            onComplete = { techAnalytics.trackMenuOpen() }
        }
    }

    fun updateOnNativePurchase() {
        logEvent("updateOnNativePurchase")
        analytics {
            action = { update { getConfig().triggers.tariffPurchasedNativeCompleted } }
            onComplete = { techAnalytics.trackNativePurchase() }
        }
    }

    fun updateOnTabFilesRefresh() {
        logEvent("updateOnTabFilesRefresh")
        analytics {
            action = { update { getConfig().triggers.tabFilesRefreshed } }
            onComplete = { techAnalytics.trackTabFilesRefresh() }
        }
    }

    fun updateOnTrashClean() {
        logEvent("updateOnTrashClean")
        analytics {
            action = { update { getConfig().triggers.clearedTrashCompleted } }
            onComplete = { techAnalytics.trackTrashClean() }
        }
    }

    fun updateOnWebViewClose() {
        logEvent("updateOnWebViewDetailedClose")
        analytics {
            action = { update { getConfig().triggers.onWebViewClosed } }
            onComplete = { techAnalytics.trackWebViewClose() }
        }
    }

    fun updateOnWebViewPurchase() {
        logEvent("updateOnWebViewPurchase")
        analytics {
            action = { update { getConfig().triggers.tariffPurchasedWebViewCompleted } }
            onComplete = { techAnalytics.trackWebViewPurchase() }
        }
    }

    fun onAccountLogout() {
        logEvent("onAccountLogout")
        lastUpdate.set(0)
        analytics {
            // Always true, so logout is tracked whenever the config is enabled.
            action = { true }
            onComplete = { techAnalytics.trackAccountLogout() }
        }
    }


    private fun logQuotaState() {
        // overquotaPipelineData can be null; the this?. calls then turn every pipeline field into
        // the string "null" instead of failing.
        val remoteConfigParams = with(overquotaPipelineController.overquotaPipelineData) {
            val preferences = preferencesProvider.get()
            mapOf(
                "totalBytes" to preferences.totalSpace.toString(),
                "usedBytes" to preferences.usedSpace.toString(),
                "usedMailBytes" to preferences.getUsedMailSpace().toString(),
                "usedCloudBytes" to preferences.getUsedCloudSpace().toString(),
                "isFrozen" to preferences.isFrozen().toString(),
                "isOverQuota" to overquotaHelper.isOverquota().toString(),
                "overQuotaWarningSplashLastShow" to preferences.getOverquotaWarningSplashLastShow().toString(),
                "pipelineStatus" to this?.state?.value.toString(),
                "pipelineStartDate" to (this?.startPipelineDate.toString()),
                "pipelineBlockDate" to (this?.blockDate.toString()),
                "pipelineClearDate" to (this?.clearDate.toString()),
            )
        }
        // Reached only through onComplete of updateOnAppStart, that is, after a successful
        // app-start refresh.
        techAnalytics.trackAppStart(remoteConfigParams)
    }
}
