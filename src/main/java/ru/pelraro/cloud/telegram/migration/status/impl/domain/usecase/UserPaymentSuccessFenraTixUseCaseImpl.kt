/*
 * Logs a payment-success message and, if the repository's current status is QUOTA_ERROR, switches
 * it to idle; with migrationStatus.enabled off it does nothing at all. The status is read once
 * from the state flow and then written, as two separate repository calls.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlin.coroutines.coroutineContext
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatus
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.UserPaymentSuccessFenraTixUseCase
import ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig
import vk.team.cloud.logger.facade.CloudLogger

class UserPaymentSuccessFenraTixUseCaseImpl(
    private val config: FenraTixConfig,
    private val repository: FenraTixStatusRepository,
) : UserPaymentSuccessFenraTixUseCase {

    override suspend fun invoke() {
        if (!config.migrationStatus.enabled) {
            return
        }

        val paymentSuccessLogMessage = "Payment success -> stop polling and save IDLE"
        CloudLogger.info(TAG) {
            paymentSuccessLogMessage
        }

        // Any failure from reading or writing is swallowed here, apart from cancellation, which
        // the onFailure block re-raises.
        runCatching {
            // first() suspends until the flow emits; a null payload makes the safe-call comparison
            // false, so nothing is written.
            val statusPayload = repository.observeState().first()
            if (statusPayload?.status == FenraTixStatus.QUOTA_ERROR) {
                repository.setIdle()
            }
        }.onFailure {
            // Rethrow cancellation if the calling coroutine was cancelled
            coroutineContext.ensureActive()
        }
    }

    private companion object {
        private const val TAG = "TELEGRAM_MIGRATION"
    }
}
