/*
 * Holds the log and logback buffer sizes and the overflow strategy, with one shared fallback
 * instance that LoggerConfig uses when techSpecs is omitted.
 */
package ru.pelraro.shared.cloud.logger.config

import kotlinx.serialization.Serializable

@Serializable
data class TechSpecs(
    val logsBufferSize: Int,
    val logbackBufferSize: Int,
    val onBufferOverflowStrategy: OnBufferOverflowStrategy,
) {
    companion object {
        private val defaultTechSpecs = TechSpecs(
            logsBufferSize = 128,
            logbackBufferSize = 128,
            onBufferOverflowStrategy = OnBufferOverflowStrategy.DROP_LATEST
        )

        /**
         * Returns the same stored instance on every call.
         */
        val default get() = defaultTechSpecs
    }
}
