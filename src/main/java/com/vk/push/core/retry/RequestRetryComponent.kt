package com.vk.push.core.retry

import app.backoff.BackOffPolicy
import app.backoff.ExponentialBackOff
import ru.pelraro.util.log.Logger

/**
 * Base of the components that retry failed push requests with a back-off; each subclass decides which
 * errors are worth retrying.
 */
abstract class RequestRetryComponent(protected val backOff: BackOffPolicy) {

    abstract val logger: Logger

    abstract fun isRetryableError(exception: Throwable): Boolean

    companion object {
        fun createDefaultBackOffForRequest(): BackOffPolicy = ExponentialBackOff()
    }
}
