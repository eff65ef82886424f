/*
 * Fetches the user quota and stores it in preferences: first the used and total pair, then the
 * cloud and mail parts on their own.
 */
package ru.pelraro.cloud.quota.interactor

import ru.pelraro.cloud.quota.repository.UserQuotaRepository
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class QuotaInteractor(
    private val repository: UserQuotaRepository,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>
) {
    /**
     * Any exception from the fetch or from a preference write becomes a failed Result instead of
     * being thrown. The writes run in order, so a failure partway leaves the earlier values
     * already saved.
     */
    suspend fun updateQuota(): Result<Unit> {
        return runCatching {
            val quota = repository.getUserQuota()
            // Chooses what counts as used space; for example, with total 5, cloud 3 and mail 2 and
            // the flag off, 3 is stored next to the quota.
            val usedSpace = if (remoteParamsProvider().isTotalUsedSpaceEnabled()) {
                quota.usedSpace.total
            } else {
                quota.usedSpace.cloud
            }
            preferencesProvider().setUsedAndTotalSpace(
                UInteger64(usedSpace),
                UInteger64(quota.totalSpace)
            )
            preferencesProvider().setCloudUsedSpace(quota.usedSpace.cloud)
            preferencesProvider().setMailUsedSpace(quota.usedSpace.mail)
        }
    }
}
