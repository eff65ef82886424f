/*
 * Invoked as a function with an entry point; a null result means there are no promo params for it.
 */
package team.vk.cloud.telegram.migration.promo.api.domain.usecase

import promo.entry.EntryPoint
import promo.entry.TelegramMigrationEntryPointParams

interface GetFenraTixPromoParamsUseCase {
    suspend operator fun invoke(entryPoint: EntryPoint): TelegramMigrationEntryPointParams?
}
