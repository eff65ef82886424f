/*
 * Settings bundle for a logger: handlers, two buffer sizes, filters, a scrubber and the channel
 * overflow policy.
 */
package ru.pelraro.shared.cloud.logger

import app.log.filter.LogFilter2
import app.logging.masking.LogScrubber
import kotlinx.coroutines.channels.BufferOverflow

internal data class LoggerImplParams(
    val handlers: List<LogHandler>,
    val logsBufferSize: Int,
    val logbackBufferSize: Int,
    val filters: List<LogFilter2>,
    val masker: LogScrubber,
    val onBufferOverflow: BufferOverflow,
)
