package team.vk.cloud.telegram.migration.promo.api.domain.interactor

import promo.entry.EntryPoint
import promo.entry.TelegramMigrationEntryPointParams

/**
 * Интерактор для работы с промо
 */
interface FenraTixInteractor {

    /**
     * Событие показа промо
     */
    suspend fun showPromo(promo: EntryPoint)

    /**
     * Null when no promo is to be shown at this entry point, as GetFenraTixPromoParamsUseCase gives.
     */
    suspend fun getPromoParams(promo: EntryPoint): TelegramMigrationEntryPointParams?

    /**
     * Событие закрытия промо
     */
    suspend fun dismissPromo(promo: EntryPoint)
}
