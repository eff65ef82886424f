/*
 * Buffers rendered request maps in a shared flow and sends them one at a time through RadarService
 * from a coroutine started by setup. Non-2xx responses and thrown errors are logged with the
 * request's t and i or the exception and never retried, so one failure does not stop the loop.
 */
package ru.pelraro.cloud.reporting.collectors.radars

import app.diagnostics.Logger2
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class RadarRequestSender(
    private val service: RadarService,
    private val logger: Logger2
) {
    /**
     * With no replay, values emitted while nothing is collecting are discarded, so setup must be
     * running before enqueue; once collecting, up to 500 maps wait and overflow drops the newest.
     */
    private val requests = MutableSharedFlow<Map<String, String>>(
        extraBufferCapacity = 500,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    private suspend fun doRequest(request: Map<String, String>) {
        try {
            val response = service.sendUpdate(request)
            // isSuccessful covers HTTP codes 200 to 299; any other code is logged, e.g.
            // "Unsuccessful radar send click a:0. Response code 500".
            if (!response.isSuccessful) {
                val t = request["t"]
                val i = request["i"]
                val code = response.code()
                logError("Unsuccessful radar send ${t} ${i}. Response code ${code}")
            }
        } catch (e: IOException) {
            logError("Network exception during radar send request", e)
        } catch (e: Throwable) {
            logError("Unknown error during radar send request", e)
        }
    }

    private fun logError(message: String, e: Throwable? = null) {
        logger.warning("RadarRequestSender", message, e)
    }

    fun enqueue(requestParameters: Map<String, String>) {
        if (!requests.tryEmit(requestParameters)) {
            val t = requestParameters["t"]
            val i = requestParameters["i"]
            logError("Cannot enqueue radar ${t} ${i}")
        }
    }

    fun setup(scope: CoroutineScope) {
        // collect handles one map at a time, so requests go out in emission order, each after the
        // previous call finishes.
        scope.launch(Dispatchers.IO.limitedParallelism(1)) {
            requests.collect { doRequest(it) }
        }
    }
}
