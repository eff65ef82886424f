/*
 * Connects one device sensor to a web app. A start request checks that the sensor exists,
 * validates an optional refresh rate, subscribes to the sensor stream and forwards each reading to
 * the page as a change event. Stop and cancel end that subscription. The three companion factories
 * build the accelerometer, device-motion and gyroscope variants by supplying the method types, the
 * event, the sensor check, the stream source and the JSON mapping. All reads and writes of the
 * disposable happen inside ThreadUtils.runOnUiThread blocks.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.content.Context

import com.vk.core.extensions.optIntOrNull
import sensor.SensorData
import com.vk.core.sensor.extensions.hasAccelerometer
import com.vk.core.sensor.extensions.hasDeviceMotion
import com.vk.core.sensor.extensions.hasGyroscope
import com.vk.core.sensor.extensions.observeAccelerometer
import com.vk.core.sensor.extensions.observeDeviceMotion
import com.vk.core.sensor.extensions.observeGyroscope
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils

import io.reactivex.rxjava3.core.e_2
import io.reactivex.rxjava3.disposables.Disposable as b_2

import org.json.JSONObject

internal class JsSensorDelegate<D> private constructor(
    private val bridge: JsVkBrowserCoreBridge,
    private val startJsApiMethodType: JsApiMethodType,
    private val stopJsApiMethodType: JsApiMethodType,
    private val changeJsApiEvent: JsApiEvent,
    private val hasSensor: (Context) -> Boolean,
    private val observeSensorData: (Context, Int) -> e_2<D>,
    private val toJson: (D) -> JSONObject,
) {
    /**
     * Holds at most one active sensor subscription, and is null when nothing is being observed.
     */
    private var disposable: b_2? = null

    /**
     * Ends the subscription without sending any reply to the page, unlike stop.
     */
    fun cancel() {
        ThreadUtils.runOnUiThread {
            disposeSubscription()
        }
    }

    fun start(data: String?) {
        ThreadUtils.runOnUiThread {
            try {
                // A missing context throws here, and the catch below reports it as a method error.
                val context = bridge.context ?: error("The bridge has no context")
                if (!hasSensor(context)) {
                    bridge.sendMethodFailed(startJsApiMethodType, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
                    return@runOnUiThread
                }

                // When data is null, refreshRate stays null and the default of 1000 is used;
                // malformed JSON throws and becomes a method error.
                val refreshRate = data?.let { JSONObject(data).optIntOrNull("refresh_rate") }
                if (refreshRate != null && !refreshRate.isValidRefreshRate()) {
                    bridge.sendMethodFailed(startJsApiMethodType, VkAppsErrors.Client.INVALID_PARAMS)
                    return@runOnUiThread
                }
                subscribeToSensor(context, refreshRate ?: 1000)
                // Success is sent only after subscribing completes without throwing.
                bridge.sendMethodSuccess(startJsApiMethodType, BaseWebBridge.successResult())
            } catch (e: Throwable) {
                bridge.sendMethodError(startJsApiMethodType, e)
            }
        }
    }

    fun stop() {
        ThreadUtils.runOnUiThread {
            try {
                disposeSubscription()
                // Success is sent even when no subscription existed, so repeated stop calls all
                // succeed.
                bridge.sendMethodSuccess(stopJsApiMethodType, BaseWebBridge.successResult())
            } catch (t: Throwable) {
                bridge.sendMethodError(stopJsApiMethodType, t)
            }
        }
    }

    private fun disposeSubscription() {
        disposable?.dispose()
        disposable = null
    }

    private fun subscribeToSensor(context: Context, refreshRate: Int) {
        // The rate is multiplied by 1000 before it reaches the stream source, so 20 becomes
        // 20_000; each reading is converted with toJson and sent as changeJsApiEvent, and the
        // no-op ignoreValue and ignoreError handlers are passed to z.
        val subscription = observeSensorData(context, refreshRate * 1_000)
            .m()
            .y()
            .w(io.reactivex.rxjava3.android.schedulers.b_2.e())
            .p { sensorData -> bridge.sendEvent(changeJsApiEvent, toJson(sensorData)) }
            .z(::ignoreValue, ::ignoreError)
        // The new subscription replaces any previous one.
        disposable?.dispose()
        disposable = subscription
    }

    /**
     * The bounds are inclusive: 20 and 1000 pass, while 19 or 1001 make start fail with
     * INVALID_PARAMS.
     */
    private fun Int.isValidRefreshRate() = this in 20..1000

    private fun ignoreValue(ignore: Any?) = Unit

    private fun ignoreError(ignore: Throwable) = Unit

    companion object {
        fun createAccelerometerDelegate(bridge: JsVkBrowserCoreBridge) = JsSensorDelegate<SensorData>(
            bridge = bridge,
            startJsApiMethodType = JsApiMethodType.ACCELEROMETER_START,
            stopJsApiMethodType = JsApiMethodType.ACCELEROMETER_STOP,
            changeJsApiEvent = JsApiEvent.ACCELEROMETER_CHANGED,
            hasSensor = { context -> context.hasAccelerometer },
            observeSensorData = { context, refreshRate -> context.observeAccelerometer(refreshRate) },
            toJson = { sensor ->
                JSONObject().apply {
                    put("x", sensor.x)
                    put("y", sensor.y)
                    put("z", sensor.z)
                }
            }
        )

        fun createDeviceMotionDelegate(bridge: JsVkBrowserCoreBridge) = JsSensorDelegate<SensorData>(
            bridge = bridge,
            startJsApiMethodType = JsApiMethodType.DEVICE_MOTION_START,
            stopJsApiMethodType = JsApiMethodType.DEVICE_MOTION_STOP,
            changeJsApiEvent = JsApiEvent.DEVICE_MOTION_CHANGED,
            hasSensor = { context -> context.hasDeviceMotion() },
            observeSensorData = { context, refreshRate -> context.observeDeviceMotion(refreshRate) },
            toJson = { motion ->
                JSONObject().apply {
                    // Device motion reuses the x, y and z fields of SensorData but reports them as
                    // alpha, beta and gamma.
                    put("alpha", motion.x)
                    put("beta", motion.y)
                    put("gamma", motion.z)
                }
            }
        )

        fun createGyroscopeDelegate(bridge: JsVkBrowserCoreBridge) = JsSensorDelegate<SensorData>(
            bridge = bridge,
            startJsApiMethodType = JsApiMethodType.GYROSCOPE_START,
            stopJsApiMethodType = JsApiMethodType.GYROSCOPE_STOP,
            changeJsApiEvent = JsApiEvent.GYROSCOPE_CHANGED,
            hasSensor = { context -> context.hasGyroscope },
            observeSensorData = { context, refreshRate -> context.observeGyroscope(refreshRate) },
            toJson = { motion ->
                JSONObject().apply {
                    put("x", motion.x)
                    put("y", motion.y)
                    put("z", motion.z)
                }
            }
        )
    }
}
