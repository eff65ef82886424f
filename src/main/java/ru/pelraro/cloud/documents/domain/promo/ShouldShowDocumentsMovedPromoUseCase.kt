/*
 * Decides whether the moved-documents promo may be shown by combining remote parameters with the
 * values TimeSource returns from count() and currentTime(). The promo is shown only when it is
 * enabled, the count is still below the maximum, and the configured interval has passed since the
 * stored time.
 */
package ru.pelraro.cloud.documents.domain.promo

import java.util.concurrent.TimeUnit
import app.trips.TimeSource
import ru.pelraro.android_utils.time.TimeProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

class ShouldShowDocumentsMovedPromoUseCase @Inject constructor(
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val promoRepository: TimeSource,
    private val timeProvider: TimeProvider
) {
    suspend fun shouldShow(): Boolean {
        val params = remoteParamsProvider()

        val maxCount = params.getDocumentsMovedPromoMaxShowCount()
        val isEnabled = params.isDocumentsMovedPromoEnabled()

        // A disabled promo or a non-positive max count returns false before TimeSource is read at
        // all.
        if (isEnabled.not() || maxCount <= 0) return false

        val delayTime = TimeUnit.DAYS.toMillis(params.getDocumentsMovedPromoIntervalDays())
        val shownCount = promoRepository.count()

        if (shownCount >= maxCount) return false

        val currentTime = timeProvider.currentTimeMillis
        val lastShownTime = promoRepository.currentTime()

        // With a 7-day interval the delay is 604,800,000 ms, so a stored time 600,000,000 ms
        // before now keeps the promo hidden.
        return (currentTime - lastShownTime) >= delayTime
    }
}
