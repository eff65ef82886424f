package team.vk.cloud.ads.promo.impl.domain

/**
 * UseCase для сохранения времени показа рекламной акции.
 *
 * Обрабатывает сохранение времени показа акции через репозиторий рекламных акций.
 *
 * @property promoRepository Репозиторий рекламных акций, который используется для сохранения времени показа рекламы.
 */
class SaveAdPromoShownTimeUseCase(
    private val promoRepository: AdPromoRepository
) {

    suspend fun saveShownTime() {
        // Stores the session start time rather than the current time as the show timestamp.
        promoRepository.saveShowTimestamp(promoRepository.sessionStartMillis)

    }

}
