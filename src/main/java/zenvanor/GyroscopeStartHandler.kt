/*
 * Serves gyroscope start and stop requests from the JS bridge, using the same check order as the
 * other handlers: context, then context.g(), then refresh rate. Readings from ctx.j are forwarded
 * with their a(), b() and c() values and the request id.
 */
package zenvanor

import android.content.Context

import app.fenlevio.JsErrorSender
import app.fenlevio.JsEventSender
import app.util.MainThread.runOnUiThread

import com.vk.core.sensor.extensions.g
import com.vk.core.sensor.extensions.j
import com.vk.superapp.base.js.bridge.i_2
import com.vk.superapp.common.js.bridge.api.events.GyroscopeStart

class GyroscopeStartHandler(
    private val successSender: JsEventSender,
    private val errorSender: JsErrorSender,
    private val contextProvider: () -> Context?
) : ZenvaNorHandler() {

    fun start(params: GyroscopeStart.Parameters?) = runOnUiThread {
        val requestId = params?.g()

        runCatching {
            // checkNotNull throws IllegalStateException, which becomes an i_2.e error carrying the
            // message.
            val context = checkNotNull(contextProvider()) { "The bridge has no context" }
            if (!context.g()) {
                errorSender.sendGyroscopeStartError(i_2.k(requestId))
                return@runOnUiThread
            }

            val refreshRate = params?.f()?.toInt()
            if (refreshRate != null && !isValidRefreshRate(refreshRate)) {
                // For example, a rate of 5000 fails the range check, so no subscription is
                // created.
                errorSender.sendGyroscopeStartError(i_2.f(requestId))
                return@runOnUiThread
            }

            startObservingInternal(context, refreshRate,
                observeSensorData = { ctx, sensorDelayInMs -> ctx.j(sensorDelayInMs) },
                sendSuccessEvent = { data -> successSender.sendGyroscopeChanged(data.a(), data.b(), data.c(), requestId) }
            )

            successSender.sendGyroscopeStart(requestId)
        }.getOrElse { throwable ->
            errorSender.sendGyroscopeStartError(i_2.e(requestId, throwable.message))
        }
    }

    /**
     * stop disposes the current subscription and clears the field before sending the stop event.
     * If disposal throws, i_2.e reports it instead.
     */
    fun stop(requestId: String) = runOnUiThread {
        runCatching {
            stopObservation()
            successSender.sendGyroscopeStop(requestId)
        }.getOrElse { throwable ->
            errorSender.sendGyroscopeStopError(i_2.e(requestId, throwable.message))
        }
    }
}
