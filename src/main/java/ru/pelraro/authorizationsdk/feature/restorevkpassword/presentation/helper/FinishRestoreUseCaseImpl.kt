/*
 * Completes a restore by reading the stored exchange result and, on success, emitting it with the
 * entered email attached. handleRestoreEmail is the RestoreEmailHandler entry point. It reads
 * ExchangeResultHolder, answers synchronously, and emits to state asynchronously on an IO-backed
 * scope.
 */
package ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation.helper

import vkid.exchange.ExchangeResultHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.social_auth.domain.autologin.RestoreEmailHandler
import ru.pelraro.util.log.InternalLogger

class FinishRestoreUseCaseImpl(
    baseLogger: InternalLogger,
    private val repository: ExchangeResultHolder
) : FinishRestoreUseCase, RestoreEmailHandler {

    private val logger: InternalLogger = baseLogger.createLogger("FinishAutologinUseCaseImpl")

    /**
     * Created with no replay and no buffer, so emit suspends until collectors take the value, and
     * a value emitted while nobody collects is dropped.
     */
    override val state: MutableSharedFlow<ExchangeVkidResult.Success> = MutableSharedFlow()

    private val scope = CoroutineScope(Dispatchers.IO)

    private companion object;

    override fun handleRestoreEmail(restoreEnteredEmail: String): Boolean {
        val result = repository.getResult()
        result ?: return false

        if (result is ExchangeVkidResult.Success) {
            scope.launch {
                logger.d("Restore finish with success")
                state.emit(result.copy(restoreFlowEmail = restoreEnteredEmail))
            }
            // True means a success was found and its emission was launched, not that collectors
            // have received it yet.
            return true
        } else {
            logger.d("Restore finish with failure ${(result as? ExchangeVkidResult.Failure)?.throwable}")
            return false
        }
    }
}
