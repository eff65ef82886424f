/*
 * Resets the interstitial ad event repository when its state stays Loading longer than the
 * configured timeout. invoke reads the timeout, waits for a non-Loading state, and catches the
 * TimeoutException raised when the wait expires, then calls reset.
 */
package team.vk.cloud.ads.promo.impl.domain

import ads.promo.data.InterstitialAdState
import java.util.concurrent.TimeoutException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository

/**
 * Сбрасывает состояние загрузки, если интерстишл-реклама не загрузилась за заданный в конфигурации интервал.
 * Отрицательный интервал отключает проверку.
 */
class StopLoadInterstitialAdByTimeoutUseCase(
    private val eventRepository: InterstitialAdEventRepository,
    private val configRepository: InterstitialAdPromoConfigRepository
) {

    private fun getTimeoutMillis(): Long? {
        val timeoutSeconds = configRepository.get().loadTimeoutSeconds
        if (timeoutSeconds < 0) return null
        // Converts whole seconds to milliseconds, so 5 seconds becomes 5000.
        return timeoutSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    }

    private suspend fun waitLoadedState(timeout: Long) {
        // An expired wait yields null, which the elvis turns into an exception. A timeout of 0
        // expires at once and leads to a reset.
        withTimeoutOrNull(timeout) {
            eventRepository.state
                .filter { state -> state !is InterstitialAdState.Loading }
                .first()
        } ?: throw TimeoutException("Interstitial ad didn't load within the timeout")
    }

    suspend operator fun invoke() {
        // A negative configured value returns without waiting or resetting.
        val timeout = getTimeoutMillis() ?: return
        try {
            waitLoadedState(timeout)
        } catch (e: TimeoutException) {
            // Only the timeout is caught here; other exceptions from the wait propagate to the
            // caller.
            eventRepository.reset()
        }
    }
}
