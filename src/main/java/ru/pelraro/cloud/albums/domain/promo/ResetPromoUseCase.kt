/*
 * Delegates a promo reset to the repository's reset call.
 */
package ru.pelraro.cloud.albums.domain.promo

import app.trips.ExtendedTimeSource

class ResetPromoUseCase(
    private val promoRepository: ExtendedTimeSource,
) {

    suspend fun reset() {
        promoRepository.reset()
    }
}
