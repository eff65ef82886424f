/*
 * Records a promo showing by passing the current time in milliseconds from TimeProvider to
 * TimeSource's delay method.
 */
package ru.pelraro.cloud.documents.domain.promo

import app.trips.TimeSource
import ru.pelraro.android_utils.time.TimeProvider
import javax.inject.Inject

class DocumentsMovedPromoMarker @Inject constructor(
    private val promoRepository: TimeSource,
    private val timeProvider: TimeProvider
) {
    suspend fun markShown() {
        promoRepository.delay(timeProvider.currentTimeMillis)
    }
}
