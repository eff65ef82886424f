/*
 * Decides from stored storage figures and remote parameters whether usage has crossed a warning
 * threshold without exceeding the quota. Each check reads a fresh instance from its provider.
 */
package app.overquota

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class ShowOverquotaWarningUseCase(
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>
) {
    /**
     * Returns used space as a percentage of total, e.g. 45 of 50 gives 90; it is 0 when total is
     * missing or zero, or used is missing.
     */
    private fun getUsedPercent(): Float {
        val totalSpace = preferencesProvider().totalSpace?.toFloat()
            ?.takeIf { it != 0f } ?: return 0f

        return preferencesProvider().usedSpace?.let { (it.toFloat() / totalSpace) * 100 } ?: 0f
    }

    /**
     * True only when both values are present and used is larger than total.
     */
    private fun isOverquota(): Boolean {
        val preferences = preferencesProvider()
        val totalSpace = preferences.totalSpace?.toLong()
        val usedSpace = preferences.usedSpace?.toLong()

        return totalSpace != null
                && usedSpace != null
                && (totalSpace - usedSpace) < 0L
    }

    /**
     * A threshold of 0 disables the warning; with a threshold of 80, 85 percent used warns, but an
     * account already over quota does not.
     */
    fun isNeedToShowOverquotaWarning(): Boolean {
        val thresholdPercent = remoteParamsProvider().getOverquotaWarningThresholdPercent()
        return thresholdPercent != 0
                && remoteParamsProvider().isSynolioEnabled
                && !preferencesProvider().isCorpAccount
                && !preferencesProvider().isPddAccount
                && !isOverquota()
                && getUsedPercent() > thresholdPercent
    }

    companion object
}
