/*
 * Starts and stops accelerometer updates for a JS bridge request and reports each outcome through
 * the two senders. start checks, in order, that a context exists, that context.f() is true and
 * that any refresh rate is in range. It then subscribes through the base class, forwarding each
 * reading as an accelerometer-changed event, and sends the start event.
 */
package zenvanor

import android.content.Context

import app.fenlevio.JsErrorSender
import app.fenlevio.JsEventSender
import app.util.MainThread.runOnUiThread

import com.vk.core.sensor.extensions.f
import com.vk.core.sensor.extensions.i
import com.vk.superapp.base.js.bridge.i_2
import com.vk.superapp.common.js.bridge.api.events.AccelerometerStart

class AccelerometerStartHandler(
    private val successSender: JsEventSender,
    private val errorSender: JsErrorSender,
    private val contextProvider: () -> Context?
) : ZenvaNorHandler() {

    fun start(params: AccelerometerStart.Parameters?) = runOnUiThread {
        val requestId = params?.g()

        runCatching {
            // A missing context throws here, and getOrElse reports the message through i_2.e.
            val context = checkNotNull(contextProvider()) { "The bridge has no context" }
            if (!context.f()) {
                errorSender.sendAccelerometerStartError(i_2.k(requestId))
                // Exits the whole UI-thread block, skipping both the subscription and the
                // getOrElse error path.
                return@runOnUiThread
            }

            // A null rate is accepted and later becomes the 1000 ms default. Rates of 20 and 1000
            // pass the range check, while 19 or 1001 send the i_2.f error.
            val refreshRate = params?.f()?.toInt()
            if (refreshRate != null && !isValidRefreshRate(refreshRate)) {
                errorSender.sendAccelerometerStartError(i_2.f(requestId))
                return@runOnUiThread
            }

            startObservingInternal(context, refreshRate,
                observeSensorData = { ctx, sensorDelayInMs -> ctx.i(sensorDelayInMs) },
                sendSuccessEvent = { event -> successSender.sendAccelerometerChanged(event.a(), event.b(), event.c(), requestId) }
            )
            successSender.sendAccelerometerStart(requestId)
        }.getOrElse { throwable ->
            errorSender.sendAccelerometerStartError(i_2.e(requestId, throwable.message))
        }
    }

    fun stop(requestId: String) = runOnUiThread {
        runCatching {
            stopObservation()
            successSender.sendAccelerometerStop(requestId)
        }.getOrElse { throwable ->
            errorSender.sendAccelerometerStopError(i_2.e(requestId, throwable.message))
        }
    }
}
