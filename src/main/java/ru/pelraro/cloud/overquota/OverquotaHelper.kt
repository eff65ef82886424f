/*
 * Decides whether the overquota warning, the trial offer and the overquota pipeline apply to the
 * current account, and maps storage sizes to tariff keys. Used and total space are read from
 * preferences on each call, thresholds and switches come from remote parameters, and billing
 * checks come from the billing and trial-access helpers. The public checks chain several private
 * predicates with short-circuit `&&`, so the cheap remote switch is evaluated before any space
 * arithmetic. Nothing is cached between calls, so each result reflects the preferences and remote
 * values at that moment.
 */
package ru.pelraro.cloud.overquota

import app.overquota.OverquotaWarningPolicy
import app.overquota.ShowOverquotaWarningUseCase
import app.overquota.WarningTimestampSaver
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import trial.TrialAccessChecker
import java.util.concurrent.TimeUnit

class OverquotaHelper(
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val billing: Billing,
    private val billingBasicInteractor: TrialAccessChecker,
    private val isNeedToShowOverquotaWarningUseCase: ShowOverquotaWarningUseCase,
    private val isOverquotaWarningInfoblockShouldBeShownUseCase: OverquotaWarningPolicy,
    private val closeOverquotaWarningInfoblockUseCase: WarningTimestampSaver
) {

    companion object {
        /**
         * Every key shares the default title resource except 1 TB, which has its own.
         */
        private val tariffTitleResIds = mapOf(
            TariffKey.KEY_32_GB to R.string.stub_tariff_titlel_default,
            TariffKey.KEY_64_GB to R.string.stub_tariff_titlel_default,
            TariffKey.KEY_128_GB to R.string.stub_tariff_titlel_default,
            TariffKey.KEY_256_GB to R.string.stub_tariff_titlel_default,
            TariffKey.KEY_512_GB to R.string.stub_tariff_titlel_default,
            TariffKey.KEY_1_TB to R.string.stub_tariff_titlel_1TB
        )

        private val tariffSizesGb = mapOf(
            TariffKey.KEY_32_GB to 32,
            TariffKey.KEY_64_GB to 64,
            TariffKey.KEY_128_GB to 128,
            TariffKey.KEY_256_GB to 256,
            TariffKey.KEY_512_GB to 512,
            TariffKey.KEY_1_TB to 1024
        )

        /**
         * The 1 TB label is "1", not "1024", because that tier is shown in terabytes.
         */
        private val tariffLabels = mapOf(
            TariffKey.KEY_32_GB to "32",
            TariffKey.KEY_64_GB to "64",
            TariffKey.KEY_128_GB to "128",
            TariffKey.KEY_256_GB to "256",
            TariffKey.KEY_512_GB to "512",
            TariffKey.KEY_1_TB to "1"
        )

        fun getTariffTitleResIds() = tariffTitleResIds

        fun getTariffSizesGb() = tariffSizesGb

        fun getTariffLabels() = tariffLabels
    }

    private val logTag = "OverquotaHelper"

    /**
     * True only when the last warning is older than the remote expiry and usage is strictly above
     * the remote percent; with space unknown, usage counts as 0, which passes only if the
     * threshold is below 0.
     */
    private fun shouldShowWarning(): Boolean {
        val isEnoughTimePassed =
            isWarningExpired(
                lastShownTime = preferencesProvider.invoke().getOverquotaWarningShownTime(),
                expireHours = remoteParamsProvider.get().getOverquotaWarningExpireHours()
            )
        val usedSpace = preferencesProvider.invoke().usedSpace
        val totalSpace = preferencesProvider.invoke().totalSpace
        val usedPercent = if (
            usedSpace != null &&
            totalSpace != null
        ) {
            getUsedPercent(
                usedSpace.toFloat(),
                totalSpace.toFloat()
            )
        } else {
            0
        }

        return isEnoughTimePassed && usedPercent > remoteParamsProvider.get().getOverquotaWarningUsedPercent()
    }

    private fun isWarningExpired(lastShownTime: Long, expireHours: Int): Boolean {
        // The 60L makes the product a Long, so large hour values do not overflow Int; for example
        // 24 hours adds 86,400,000 ms, and a last-shown time of 0 is expired at once.
        val expirationMillis = lastShownTime + (expireHours * 60L * 60 * 1000)
        return System.currentTimeMillis() >= expirationMillis
    }

    private fun isReminderDue(): Boolean {
        // The stored time is multiplied by 1000 to compare it with currentTimeMillis; a stored 0
        // means no reminder yet, so the reminder is due.
        val lastReminderTimeMillis = preferencesProvider.invoke().getLastReminderTime() * 1000
        //в секундах

        if (lastReminderTimeMillis == 0L) return true
        // toDays truncates, so 6.9 days counts as 6 and misses an interval of 7.
        val timePassedDays = TimeUnit.MILLISECONDS.toDays(
            System.currentTimeMillis() - lastReminderTimeMillis
        )
        return timePassedDays >= remoteParamsProvider.get().getReminderIntervalDays()
    }

    private val tariffNames = "W32G1m_single_quota_2022_cloud, W64G1m_single_quota_2022_cloud, W128G1m_single_quota_2022_cloud, W256G1m_single_quota_2022_cloud, W512G1m_single_quota_2022_cloud, W1T1m_single_quota_2022_cloud"

    enum class TariffKey {
        KEY_32_GB,
        KEY_64_GB,
        KEY_128_GB,
        KEY_256_GB,
        KEY_512_GB,
        KEY_1_TB
    }

    /**
     * Pairs values with TariffKey entries by position, so the remote list must be in enum order.
     */
    private fun parseTariffs(parsedTariffs: List<String>): Map<TariffKey, String> {
        val tariffKeys = TariffKey.entries
        val fallbackTariffNames = tariffNames.split(",").map { it.trim() }

        fun parseTariffMap(tariffs: List<String>): Map<TariffKey, String> {
            return buildMap {
                // Indexing is in range because both callers pass exactly as many items as there
                // are keys; the built-in list has six ids.
                tariffKeys.forEachIndexed { index, key -> put(key, tariffs[index]) }
            }
        }

        // An incomplete remote list is replaced by the built-in product ids
        return if (parsedTariffs.size == tariffKeys.size) {
            parseTariffMap(parsedTariffs)
        } else {
            parseTariffMap(fallbackTariffNames)
        }
    }

    private fun isPddUser(): Boolean = preferencesProvider().isPddAccount

    private fun isCorpUser(): Boolean = preferencesProvider().isCorpAccount

    private fun isBillingBlocked(): Boolean = billingBasicInteractor.isAccessAllowed(logTag)

    private fun isBillingAvailable(): Boolean = billing.isBillingAvailable()

    /**
     * Returns used minus total, so it is negative when under quota, e.g. used 10, total 16 gives
     * -6; it is 0 when either value is missing.
     */
    fun getOverquotaBytes(): Long {
        return with(preferencesProvider.invoke()) {
            val totalSize = totalSpace?.toLong()
            val usedSize = usedSpace?.toLong()

            if (totalSize != null && usedSize != null) {
                return usedSize - totalSize
            } else {
                return 0L
            }
        }
    }

    /**
     * Bounds are inclusive powers of 1024: exactly 32 GiB gives KEY_32_GB, 40 GiB gives KEY_64_GB,
     * and anything above 512 GiB gives KEY_1_TB.
     */
    fun getTariffForSize(sizeInBytes: Long): TariffKey {
        val gib = 1024.0 * 1024 * 1024
        return when {
            sizeInBytes <= gib * 32 -> TariffKey.KEY_32_GB
            sizeInBytes <= gib * 64 -> TariffKey.KEY_64_GB
            sizeInBytes <= gib * 128 -> TariffKey.KEY_128_GB
            sizeInBytes <= gib * 256 -> TariffKey.KEY_256_GB
            sizeInBytes <= gib * 512 -> TariffKey.KEY_512_GB
            else -> TariffKey.KEY_1_TB
        }
    }

    fun getTotalSpace(): Long = preferencesProvider.invoke().totalSpace?.toLong() ?: 0L

    fun getUsedSpace(): Long = preferencesProvider.invoke().usedSpace?.toLong() ?: 0L

    /**
     * Truncates toward zero, so 85.9% becomes 85; with a total of 0, the float division gives
     * Infinity (or NaN if used is also 0), which toInt turns into Int.MAX_VALUE or 0.
     */
    fun getUsedPercent(usedSpace: Float, totalSpace: Float): Int = ((usedSpace / totalSpace) * 100).toInt()

    fun getRemoteTariffSizes(): Map<TariffKey, String> {
        return parseTariffs(RemoteParams.getInstance().getOverquotaTariffSizes().split(",").map { it.trim() })
    }

    fun getRemoteTariffLabels(): Map<TariffKey, String> {
        return parseTariffs(RemoteParams.getInstance().getOverquotaTariffLabels().split(",").map { it.trim() })
    }

    /**
     * With total 100 and used 80, a percentage of 80 gives 0.8 <= 0.8 and returns true; used equal
     * to or above total always returns false, as does a total of 0.
     */
    fun isQuotaBelowPercent(occupiedQuotaPercentage: Int): Boolean {
        val totalQuota = getTotalSpace()
        val usedQuota = getUsedSpace()
        if (totalQuota == 0L) return false

        val usedPercentage: Float = usedQuota.toFloat() / totalQuota.toFloat()
        return usedQuota < totalQuota &&
            usedPercentage <= occupiedQuotaPercentage / 100.0f
    }

    fun isNeedToShowWarning() = isNeedToShowOverquotaWarningUseCase.isNeedToShowOverquotaWarning()

    /**
     * Every condition must hold; shouldShowWarning runs last, so the preference reads happen only
     * after the remote and account checks pass.
     */
    fun shouldShowOverquotaWarning(): Boolean =
        remoteParamsProvider.get().isOverquotaWarningEnabled() &&
            isBillingAvailable() &&
            !isPddUser() &&
            !isBillingBlocked() &&
            !isCorpUser() &&
            shouldShowWarning()

    /**
     * Requires both remote switches, excludes corporate and PDD accounts, and needs used space
     * strictly above total.
     */
    fun isOverquotaPipelineActive(): Boolean {
        val remoteParams = remoteParamsProvider.get()
        val preferences = preferencesProvider.get()
        return remoteParams.isOverquotaPipelineOn() &&
            remoteParams.isOverQuotaDialogEnabled() &&
            !billingBasicInteractor.isAccessAllowed(logTag) &&
            !preferences.isCorpAccount &&
            !preferences.isPddAccount &&
            isOverquota()
    }

    fun isInfoblockShouldBeShown(): Boolean = isOverquotaWarningInfoblockShouldBeShownUseCase.shouldShowWarning()

    /**
     * False when either size is unknown, so missing preferences never count as overquota.
     */
    fun isOverquota(): Boolean {
        return with(preferencesProvider.invoke()) {
            val totalSize = totalSpace?.toLong()
            val usedSize = usedSpace?.toLong()

            if (totalSize != null && usedSize != null) {
                usedSize > totalSize
            } else {
                false
            }
        }
    }

    fun closeInfoblock() {
        closeOverquotaWarningInfoblockUseCase.saveCurrentTime()
    }

    /**
     * The reminder interval is checked before the trial-availability call.
     */
    fun isTrialOfferAvailable(): Boolean {
        return isReminderDue() && billingBasicInteractor.isTrialAvailable(logTag)
    }
}
