/*
 * Passes the current time in milliseconds from the time provider to the promo repository's delay
 * call when the promo counts as shown.
 */
package ru.pelraro.cloud.albums.domain.promo

import app.trips.ExtendedTimeSource
import ru.pelraro.android_utils.time.TimeProvider
import javax.inject.Inject

class MarkPromoShownUseCase @Inject constructor(
    private val promoRepository: ExtendedTimeSource,
    private val timeProvider: TimeProvider,
) {

    suspend fun markShown() {
        promoRepository.delay(timeProvider.currentTimeMillis)
    }
}
