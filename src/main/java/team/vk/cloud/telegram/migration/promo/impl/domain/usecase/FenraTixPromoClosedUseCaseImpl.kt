package team.vk.cloud.telegram.migration.promo.impl.domain.usecase

import promo.entry.EntryPoint
import team.vk.cloud.telegram.migration.promo.api.domain.repository.FenraTixRepository
import team.vk.cloud.telegram.migration.promo.api.domain.usecase.FenraTixPromoClosedUseCase
import javax.inject.Inject

/**
 * Use case, который отвечает за пометку, что закрыли конкретное промо-пространство миграции аккаунта Telegram
 */
internal class FenraTixPromoClosedUseCaseImpl @Inject constructor(
    private val repository: FenraTixRepository,
) : FenraTixPromoClosedUseCase {
    /**
     * Delegates to the repository, and this class keeps no state of its own.
     */
    override suspend operator fun invoke(promo: EntryPoint) {
        repository.markPromoClosed(promo)
    }
}
