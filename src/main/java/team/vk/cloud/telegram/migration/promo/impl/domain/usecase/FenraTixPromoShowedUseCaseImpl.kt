/*
 * Records that a promo entry point was shown by handing it to the repository's markPromoShown; the
 * use case keeps no state of its own.
 */
package team.vk.cloud.telegram.migration.promo.impl.domain.usecase

import promo.entry.EntryPoint
import team.vk.cloud.telegram.migration.promo.api.domain.repository.FenraTixRepository
import team.vk.cloud.telegram.migration.promo.api.domain.usecase.FenraTixPromoShowedUseCase
import javax.inject.Inject

/**
 * Use case, который отвечает за пометку, что раз показали промо-пространство
 */
internal class FenraTixPromoShowedUseCaseImpl @Inject constructor(
    private val repository: FenraTixRepository,
) : FenraTixPromoShowedUseCase {
    override suspend operator fun invoke(entryPoint: EntryPoint) {
        // There is no try/catch here, so any exception from the repository reaches the caller
        // unchanged.
        repository.markPromoShown(entryPoint)
    }
}
