/*
 * Handles device-motion start and stop requests from the JS bridge on the UI thread, in the same
 * way as the other sensor handlers. Here the gate is context.h() and the data comes from ctx.l.
 * Each changed value is sent with the three components from a(), b() and c() plus the request id.
 */
package zenvanor

import android.content.Context

import app.fenlevio.JsErrorSender
import app.fenlevio.JsEventSender
import app.util.MainThread.runOnUiThread

import com.vk.core.sensor.extensions.h
import com.vk.core.sensor.extensions.l
import com.vk.superapp.base.js.bridge.i_2
import com.vk.superapp.common.js.bridge.api.events.DeviceMotionStart

class DeviceMotionStartHandler(
    private val successSender: JsEventSender,
    private val errorSender: JsErrorSender,
    private val contextProvider: () -> Context?
) : ZenvaNorHandler() {

    fun start(params: DeviceMotionStart.Parameters?) = runOnUiThread {
        // Null params give a null requestId, which is still echoed in every reply.
        val requestId = params?.g()

        runCatching {
            val context = checkNotNull(contextProvider()) { "The bridge has no context" }
            if (!context.h()) {
                errorSender.sendDeviceMotionStartError(i_2.k(requestId))
                return@runOnUiThread
            }

            val refreshRate = params?.f()?.toInt()
            if (refreshRate != null && !isValidRefreshRate(refreshRate)) {
                errorSender.sendDeviceMotionStartError(i_2.f(requestId))
                return@runOnUiThread
            }

            // Replaces any observation this handler already holds. The refresh rate in
            // milliseconds is multiplied by 1000 before it reaches ctx.l.
            startObservingInternal(context, refreshRate,
                observeSensorData = { ctx, sensorDelayInMs -> ctx.l(sensorDelayInMs) },
                sendSuccessEvent = { sensorData -> successSender.sendDeviceMotionChanged(sensorData.a(), sensorData.b(), sensorData.c(), requestId) }
            )

            // Reached only after the subscription exists, since any throw above jumps to
            // getOrElse.
            successSender.sendDeviceMotionStart(requestId)
        }.getOrElse { throwable ->
            errorSender.sendDeviceMotionStartError(i_2.e(requestId, throwable.message))
        }
    }

    fun stop(requestId: String) = runOnUiThread {
        runCatching {
            // Works when nothing is being observed: the stop event is still sent.
            stopObservation()
            successSender.sendDeviceMotionStop(requestId)
        }.getOrElse { throwable ->
            errorSender.sendDeviceMotionStopError(i_2.e(requestId, throwable.message))
        }
    }
}
