/*
 * Holds the one LoggerEntryPoint the facade shares, built on first access with a scope limited to
 * one IO thread at a time.
 */
package vk.team.cloud.logger.facade.shared

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.logging.LogRecord2
import ru.pelraro.shared.cloud.logger.init.LoggerEntryPoint

object LoggerHolder {

    val entryPoint: LoggerEntryPoint = LoggerEntryPoint(
        scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1)),
        isDebug = false,
        preInitBufferSize = 128,
        onUndeliveredLog = ::discardRecord,
        debugPattern = "[%thread] %message"
    )

    /**
     * Records reported as undelivered are dropped without any output.
     */
    private fun discardRecord(record: LogRecord2) {
        /* do nothing on discard */
    }
}
