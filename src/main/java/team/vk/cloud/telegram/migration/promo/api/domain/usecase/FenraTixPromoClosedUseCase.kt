/*
 * Invoked as a function with an entry point; returns nothing.
 */
package team.vk.cloud.telegram.migration.promo.api.domain.usecase

import promo.entry.EntryPoint

interface FenraTixPromoClosedUseCase {
    suspend operator fun invoke(promo: EntryPoint)
}
