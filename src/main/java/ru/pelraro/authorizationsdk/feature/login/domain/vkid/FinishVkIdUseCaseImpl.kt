/*
 * Starts the VK ID token exchange when run is called and publishes successful results through the
 * shared state flow. Failures and missing results are only logged and never reach collectors.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.vkid

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import callbacks.Action
import vkid.ExchangeVkidRepository
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.util.log.InternalLogger

class FinishVkIdUseCaseImpl(
    baseLogger: InternalLogger,
    private val repository: ExchangeVkidRepository
) : FinishVkIdState, Action {

    private val logger = baseLogger.createLogger("FinishVkIdUseCaseImpl")
    /**
     * This flow has no replay and no buffer. Emit waits until current collectors take the value
     * and drops it if none are collecting, so collectors must subscribe before run.
     */
    override val state: MutableSharedFlow<ExchangeVkidResult.Success> = MutableSharedFlow()

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun run() {
        // Each call starts a new coroutine, so repeated calls can emit more than once.
        scope.launch {
            val result = repository.getExchangeResult()
            when(result) {
                is ExchangeVkidResult.Success -> {
                    logger.d("VkId auth finish with success")
                    state.emit(result)
                }
                is ExchangeVkidResult.Failure -> {
                    logger.d("VkId auth finish with failure ${result.throwable}")
                }
                // Null is the repository's case for having no exchange data.
                null -> logger.d("VkId finish with no data!")
            }
        }
    }
}
