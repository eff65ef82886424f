/*
 * Turns the autologin-finished callback into a stream: when the callback fires, a coroutine on the
 * IO dispatcher reads the stored exchange result and emits it to state only when it is a success.
 * Failures and a missing result are only logged, so collectors see nothing for them.
 */
package ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish

import app.vkid.store.VkidResultStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult
import ru.pelraro.social_auth.domain.autologin.AutologinCallback
import ru.pelraro.util.log.InternalLogger

class FinishAutologinUseCaseImpl(
    baseLogger: InternalLogger,
    private val repository: VkidResultStore,
) : FinishAutologinUseCase, AutologinCallback {

    private val logger = baseLogger.createLogger("FinishAutologinUseCaseImpl")
    /**
     * With no replay or buffer, emit suspends until the current collectors take the value, and a
     * result emitted while nothing collects is lost.
     */
    private val stateFlow = MutableSharedFlow<ExchangeVkidResult.Success>()
    private val scope = CoroutineScope(Dispatchers.IO)

    override val state: MutableSharedFlow<ExchangeVkidResult.Success>
        get() = stateFlow

    override fun onAutologinFinished() {
        scope.launch {
            when (val result = repository.get()) {
                is ExchangeVkidResult.Success -> {
                    logger.d("Autologin finish with success")
                    state.emit(result)
                }
                is ExchangeVkidResult.Failure -> {
                    logger.d("Autologin finish with failure ${result.throwable}")
                }
                null -> {
                    logger.d("Autologin finish with no data!")
                }
            }
        }
    }

    private companion object
}
