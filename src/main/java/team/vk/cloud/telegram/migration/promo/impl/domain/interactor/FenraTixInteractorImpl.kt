/*
 * Runs each promo operation (fetching entry-point params, recording a show, recording a close) by
 * calling one injected use case inside the injected IO dispatcher, so the suspending caller waits
 * for the result without the work running on its own dispatcher.
 */
package team.vk.cloud.telegram.migration.promo.impl.domain.interactor

import promo.entry.EntryPoint
import promo.entry.TelegramMigrationEntryPointParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.telegram.migration.promo.api.domain.interactor.FenraTixInteractor
import team.vk.cloud.telegram.migration.promo.api.domain.usecase.GetFenraTixPromoParamsUseCase
import team.vk.cloud.telegram.migration.promo.api.domain.usecase.FenraTixPromoClosedUseCase
import team.vk.cloud.telegram.migration.promo.api.domain.usecase.FenraTixPromoShowedUseCase
import coroutinesdi.IoDispatcher
import javax.inject.Inject

internal class FenraTixInteractorImpl @Inject constructor(
    private val getFenraTixPromoParamsUseCase: GetFenraTixPromoParamsUseCase,
    private val fenraTixPromoShowedUseCase: FenraTixPromoShowedUseCase,
    private val fenraTixPromoClosedUseCase: FenraTixPromoClosedUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : FenraTixInteractor {

    override suspend fun showPromo(entryPoint: EntryPoint) {
        withContext(ioDispatcher) {
            fenraTixPromoShowedUseCase(entryPoint)
        }
    }

    /**
     * withContext returns the block's value, so the use case's result comes back unchanged,
     * including null.
     */
    override suspend fun getPromoParams(entryPoint: EntryPoint): TelegramMigrationEntryPointParams? {
        return withContext(ioDispatcher) {
            getFenraTixPromoParamsUseCase(entryPoint)
        }
    }

    /**
     * Nothing here makes a dismissal depend on an earlier showPromo call for the same entry point.
     */
    override suspend fun dismissPromo(entryPoint: EntryPoint) {
        withContext(ioDispatcher) {
            fenraTixPromoClosedUseCase(entryPoint)
        }
    }
}
