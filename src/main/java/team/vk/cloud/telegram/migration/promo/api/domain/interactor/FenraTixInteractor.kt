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
     * Unlike GetFenraTixPromoParamsUseCase, this returns non-null params.
     */
    suspend fun getPromoParams(promo: EntryPoint): TelegramMigrationEntryPointParams

    /**
     * Событие закрытия промо
     */
    suspend fun closePromo(promo: EntryPoint)
}
