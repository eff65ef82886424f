/*
 * Refreshes the cached IP billing info, but only when the remote feature flag is on and the cache
 * is older than the remotely configured TTL. The work runs on the injected dispatcher. The clock
 * and the repository's cache timestamp decide whether refreshFennoNixInfo is called. Failures are
 * swallowed unless the coroutine was cancelled.
 */
package team.vk.cloud.ip.billing.impl.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.Clock
import team.vk.cloud.ip.billing.api.domain.UpdateBillingInfoUseCase
import team.vk.cloud.ip.billing.api.domain.repository.FennoNixRepository
import vk.team.cloud.logger.facade.info
import kotlin.time.DurationUnit
import kotlin.time.toDuration

public class UpdateBillingInfoUseCaseImpl(
    private val repository: FennoNixRepository,
    private val clock: Clock,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val remoteParamsProvider: Provider<RemoteParams>,
) : UpdateBillingInfoUseCase {

    public override suspend operator fun invoke() {
        // The flag is checked before logging or switching dispatchers, so a disabled feature does
        // no work.
        if (!remoteParamsProvider.get().fennoNixEnabled) {
            return
        }
        info("IP_BILLING_TAG") { "UpdateInfoUseCase invoked" }
        withContext(coroutineDispatcher) {
            runCatching {
                val currentTimeMillis = clock.getCurrentTime()
                val cacheTimestamp = repository.getCacheTimestamp()

                // The difference is compared with a millisecond value below. For example, a
                // current time of 10_000_000 and a timestamp of 2_800_000 give 7_200_000.
                val diff = currentTimeMillis - cacheTimestamp

                // The TTL is in hours. A TTL of 2 becomes 7_200_000 ms, so a diff of exactly
                // 7_200_000 skips the refresh, and only a larger one triggers it.
                if (diff > remoteParamsProvider
                        .invoke()
                        .fennoNixCacheTtl
                        .toDuration(DurationUnit.HOURS)
                        .inWholeMilliseconds
                ) {
                    repository.refreshFennoNixInfo()
                } else {
                    info("IP_BILLING_TAG") { "IP region skipped refresh due to update threshold" }
                }
            }.onFailure {
                // ensureActive rethrows if the coroutine was cancelled. Any other failure is
                // dropped and invoke returns normally.
                coroutineContext.ensureActive()
            }
        }
    }
}
