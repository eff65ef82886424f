/*
 * Reports whether an interstitial ad reaches the Loaded state within a timeout taken from the
 * promo config. The configured seconds become milliseconds, then the event repository's state flow
 * is awaited until a Loaded value appears; a negative timeout or an expired wait both give false.
 */
package team.vk.cloud.ads.promo.impl.domain

import ads.promo.data.InterstitialAdState
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository
import java.util.concurrent.TimeoutException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class IsInterstitialAdLoadedByTimeoutUseCase(
    private val eventRepository: InterstitialAdEventRepository,
    private val configRepository: InterstitialAdPromoConfigRepository,
) {
    suspend operator fun invoke(): Boolean {
        // A negative configured value yields null here, so false is returned without waiting; 5
        // seconds becomes 5000 ms.
        val timeout = getTimeoutMillis() ?: return false

        return try {
            waitLoadedState(timeout)
            true
        } catch (e: TimeoutException) {
            false
        }
    }

    // A negative configured timeout means there is nothing to wait for
    private fun getTimeoutMillis(): Long? = configRepository
        .get()
        .interstitialAdTimeoutSeconds
        .takeIf { it >= 0 }?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds

    private suspend fun waitLoadedState(timeout: Long) {
        // Expiry makes this null, which is rethrown as TimeoutException and mapped to false by
        // invoke.
        withTimeoutOrNull(timeout) {
            eventRepository.state
                .filter { it is InterstitialAdState.Loaded }
                .first()
        } ?: throw TimeoutException("Interstitial ad didn't load within the timeout")
    }
}
