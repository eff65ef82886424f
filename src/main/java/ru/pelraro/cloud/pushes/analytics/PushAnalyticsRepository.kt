/*
 * Sends push acknowledgement and push open requests to a caller-supplied URL without suspending
 * the caller, by launching each request on the application scope with the IO dispatcher. A failed
 * request is not thrown back to the caller; it is reported as an error packet that carries the
 * throwable.
 */
package ru.pelraro.cloud.pushes.analytics

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import ru.pelraro.cloud.reporting.packets.createPacket
import ru.pelraro.cloud.reporting.packets.withParams
import ru.pelraro.cloud.reporting.reportPacket

class PushAnalyticsRepository(
    private val applicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val pushService: PushService
) {
    fun sendPushAckAnalytics(url: String) {
        applicationScope.launch(ioDispatcher) {
            // runCatching also catches CancellationException, so onFailure has to check the
            // coroutine context before anything is reported.
            runCatching {
                pushService.sendAck(url)
            }.onFailure {
                // Cancellation is rethrown here instead of being reported
                currentCoroutineContext().ensureActive()

                reportPacket(
                    createPacket(packetName = "send_push_ack_error").withParams {
                        setThrowable(it)
                    }
                )
            }
        }
    }

    /**
     * Follows the same flow as sendPushAckAnalytics; only the service call and the packet name
     * differ.
     */
    fun sendPushOpenAnalytics(url: String) {
        applicationScope.launch(ioDispatcher) {
            runCatching {
                pushService.sendOpen(url)
            }.onFailure {
                // Cancellation is rethrown here instead of being reported
                currentCoroutineContext().ensureActive()

                reportPacket(
                    createPacket(packetName = "send_push_open_error").withParams {
                        setThrowable(it)
                    }
                )
            }
        }
    }
}
