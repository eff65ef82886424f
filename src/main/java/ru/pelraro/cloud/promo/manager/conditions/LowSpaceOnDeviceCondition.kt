/*
 * Decides whether to open the low-space splash screen and, if so, starts it from the activity's
 * lifecycleScope. checkCondition chains seven checks with &&, so a later check runs only when
 * every earlier one passes. The space check also writes free, total and used-percent figures to
 * Preferences. That write therefore happens only when the feature is enabled, the user is not
 * paid, billing is available and isPddAccount is false. The cooldown and show-count checks compare
 * values kept in Preferences with limits from RemoteParams.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import access.SourceAccessGate
import app.cache3.DownloadCache
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.splash.UniversalEvsaNixActivity
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.getDirsProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger
import java.io.File

class LowSpaceOnDeviceCondition(
    private val activity: FragmentActivity,
    private val preferences: Preferences,
    private val billing: Billing,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val isUserPaidUseCase: SourceAccessGate
) : LifecycleAwarePromo(activity) {

    private val conditionName = "LowSpaceOnDeviceCondition"

    override fun getBlockedType(): Int = -2

    override fun checkCondition(): Boolean {
        return isFeatureEnabled()
                && isUserNotPaid()
                && isBillingAvailable()
                && isNotPddAccount()
                && isSpaceBelowThreshold()
                && isCooldownElapsed()
                && hasNotShownEnough()
    }

    override fun isSingle(): Boolean = true

    override fun execute(): Boolean {
        postRunnable {
            launchSplash(activity)
        }
        return true
    }

    override fun getId(): String {
        return "LowSpaceOnDeviceCondition"
    }

    private fun isFeatureEnabled(): Boolean {
        return remoteParamsProvider.get().isLowSpaceOnDeviceEnabled()
    }

    private fun isSpaceBelowThreshold(): Boolean {
        return try {
            // Despite the names, cache holds free bytes and storage holds total bytes, each summed
            // over the external and internal temp directories.
            val cache = getTotalCacheBytes()
            val storage = getTotalStorageBytes()

            // usedCache is really the free share: 20 GB free of 100 GB gives 20, so fill becomes
            // 80, the used percent.
            val usedCache = (cache.toDouble() / storage * 100).toInt()
            // A negative difference falls back to 100. With zero total bytes the division gives
            // NaN or infinity, and fill also ends at 100.
            val fill = (100 - usedCache).takeIf { it >= 0 } ?: 100
            preferences.setLowSpaceUsedPercent(fill)
            preferences.setLowSpaceFreeBytes(cache)
            preferences.setLowSpaceTotalBytes(storage)

            // The value read back from preferences is compared with the remote threshold; 80
            // passes a threshold of 75.
            val s2 = preferences.getLowSpaceUsedPercent()
            val threshold = remoteParamsProvider.get().getLowSpaceOnDeviceThreshold().toLong()
            s2 >= threshold
        } catch (e: Exception) {
            CloudLogger.cLogD { "$e" }
            false
        }
    }

    private fun isNotPddAccount(): Boolean {
        return !preferences.isPddAccount()
    }

    private fun isUserNotPaid(): Boolean {
        return !isUserPaidUseCase.isSourceAllowed(
            conditionName
        )
    }

    private fun hasNotShownEnough(): Boolean {
        val shown = preferences.getLowSpaceSplashShownCount()
        val limit = remoteParamsProvider.get().getLowSpaceOnDeviceShowLimit()
        // Strictly below the remote limit, so a limit of 0 never allows a show.
        return shown < limit
    }

    private fun isCooldownElapsed(): Boolean {
        val hours = remoteParamsProvider.get().getLowSpaceOnDeviceIntervalHours()
        // For example, 24 hours becomes 86,400,000 ms; the comparison is strict, so at exactly the
        // boundary it is still false.
        val millis = hours * (60 * 60 * 1000L)
        return System.currentTimeMillis() > preferences.getLowSpaceSplashLastShownTime() + millis
    }

    private fun isBillingAvailable(): Boolean {
        return billing.isBillingAvailable()
    }

    private fun getStorageDir(external: Boolean): File? {
        val provider = getDirsProvider(activity)
        return DownloadCache.getInstance().getTempDir(external, provider)
    }

    private fun getCacheBytes(external: Boolean): Long {
        val dir = getStorageDir(external)
        // A missing directory counts as 0 bytes instead of failing.
        return if (dir == null) 0L else FileUtils.getFreeSpace(activity, dir)
    }

    private fun getTotalCacheBytes(): Long {
        return getCacheBytes(true) + getCacheBytes(false)
    }

    private fun getStorageBytes(external: Boolean): Long {
        val dir = getStorageDir(external)
        return if (dir == null) 0L else FileUtils.getTotalSpace(dir)
    }

    private fun getTotalStorageBytes(): Long {
        return getStorageBytes(true) + getStorageBytes(false)
    }

    companion object {
        private fun launchSplash(activity: FragmentActivity) {
            // start is called inside a coroutine in the activity's lifecycleScope, so it does not
            // run once that scope is cancelled.
            activity.lifecycleScope.launch {
                UniversalEvsaNixActivity.start(
                    activity,
                    UniversalEvsaNixActivity.Companion.EvsaNixSplash.LOW_SPACE_ON_DEVICE
                )
            }
        }
    }
}
