/*
 * Serializable setting for what happens when a log buffer fills; toBufferOverflow maps it to a
 * coroutine channel overflow policy.
 */
package ru.pelraro.shared.cloud.logger.config

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.serialization.Serializable

@Serializable
enum class OnBufferOverflowStrategy {
    BLOCKING,
    DROP_LATEST,
    UNLIMITED,
    ;

    internal fun toBufferOverflow(): BufferOverflow = when (this) {
        // SUSPEND makes senders wait until buffer space frees.
        BLOCKING -> BufferOverflow.SUSPEND
        DROP_LATEST -> BufferOverflow.DROP_LATEST
        UNLIMITED -> TODO()
    }
}
