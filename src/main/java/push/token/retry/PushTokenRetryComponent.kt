/*
 * Sets the retry policy for push token requests. It keeps the base class's default request
 * back-off, logs under its own tag and overrides only the choice of which failures are retried.
 */
package push.token.retry

import ru.pelraro.util.log.Logger
import com.vk.push.core.network.exception.VkpnsRequestException
import com.vk.push.core.retry.RequestRetryComponent
import java.io.IOException

private const val LOGGER_TAG = "PushTokenRequestRetryComponent"

class PushTokenRetryComponent(rootLogger: Logger) :
    RequestRetryComponent(RequestRetryComponent.createDefaultBackOffForRequest()) {

    /**
     * The logger is created from the root logger with LOGGER_TAG, so this component's messages can
     * be told apart from the rest.
     */
    override val logger: Logger = rootLogger.createLogger(LOGGER_TAG)

    // Retries network failures, HTTP 429 and any 5xx response.
    override fun isRetryableError(exception: Throwable): Boolean =
        when (exception) {
            is IOException -> true
            is VkpnsRequestException ->
                exception.httpStatusCode == 429 ||
                    exception.httpStatusCode in 500..599
            else -> false
        }
}
