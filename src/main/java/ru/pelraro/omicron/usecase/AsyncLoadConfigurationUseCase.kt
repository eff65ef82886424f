package ru.pelraro.omicron.usecase

import kotlinx.coroutines.future.future
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * This use case is used to asynchronously load decorated configuration
 */
class AsyncLoadConfigurationUseCase(
    /**
     * Wrapped use case
     */
    val loadConfigurationUseCase: LoadConfigurationUseCase,
    /**
     * Timeout for asynchronous loading in ms
     */
    private val timeoutInMs: Long,
    /**
     * Handler for exceptions thrown while waiting for the configuration
     */
    private val handleException: (Exception) -> Unit,
    /**
     * Dispatcher on which the configuration is loaded
     */
    dispatcher: CoroutineDispatcher
) :
    LoadConfigurationUseCase {

    /**
     * Loading starts once, when the use case is built, not on the first invoke; later calls reuse
     * the same result.
     */
    private val loadFuture = CoroutineScope(dispatcher).future {
        loadConfigurationUseCase()
    }

    /**
     * Waits at most timeoutInMs per call; failure, interruption or timeout goes to handleException
     * and returns null. Other exceptions propagate.
     */
    override fun invoke(): JSONObject? {
        try {
            return loadFuture.get(timeoutInMs, TimeUnit.MILLISECONDS)
        } catch (executionException: ExecutionException) {
            handleException(executionException)
        } catch (interruptedException: InterruptedException) {
            handleException(interruptedException)
        } catch (timeoutException: TimeoutException) {
            handleException(timeoutException)
        }
        return null
    }
}
