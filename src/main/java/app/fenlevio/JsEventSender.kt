/*
 * Turns native outcomes and sensor readings into typed bridge response objects and hands each one
 * to the bridge held by JsEventSender, along with its event descriptor from
 * NavigationResult.events. Every method builds one Response and makes exactly one bridge call. The
 * class keeps no state of its own, so the methods may be called in any order. The three sensor
 * "Changed" methods call bridge.r, while every other method calls bridge.v. Most responses carry
 * the requestId twice, once inside the Data payload and once on the Response itself.
 */
package app.fenlevio

import com.google.gson.JsonElement
import com.vk.superapp.base.js.bridge.h_2
import com.vk.superapp.base.js.bridge.m_2
import com.vk.superapp.common.js.bridge.api.events.AccelerometerChanged
import com.vk.superapp.common.js.bridge.api.events.AccelerometerStart
import com.vk.superapp.common.js.bridge.api.events.AccelerometerStop
import com.vk.superapp.common.js.bridge.api.events.Alert
import com.vk.superapp.common.js.bridge.api.events.ConversionHit
import com.vk.superapp.common.js.bridge.api.events.CustomMessage
import com.vk.superapp.common.js.bridge.api.events.DeviceMotionChanged
import com.vk.superapp.common.js.bridge.api.events.DeviceMotionStart
import com.vk.superapp.common.js.bridge.api.events.DeviceMotionStop
import com.vk.superapp.common.js.bridge.api.events.ForceHideHints
import com.vk.superapp.common.js.bridge.api.events.GetUserInfo
import com.vk.superapp.common.js.bridge.api.events.GyroscopeChanged
import com.vk.superapp.common.js.bridge.api.events.GyroscopeStart
import com.vk.superapp.common.js.bridge.api.events.GyroscopeStop
import com.vk.superapp.common.js.bridge.api.events.IsPasskeyAvailable
import com.vk.superapp.common.js.bridge.api.events.OpenApp
import com.vk.superapp.common.js.bridge.api.events.OpenCodeReader
import com.vk.superapp.common.js.bridge.api.events.OpenReportForm
import com.vk.superapp.common.js.bridge.api.events.RetargetingPixel
import com.vk.superapp.common.js.bridge.api.events.SetLocation
import com.vk.superapp.common.js.bridge.api.events.Share
import com.vk.superapp.common.js.bridge.api.events.ShowSlidesSheet
import com.vk.superapp.common.js.bridge.api.events.StorageGetKeys
import com.vk.superapp.common.js.bridge.impl.GetUserSerializer
import webapp.bridge.NavigationResult

/**
 * Every event goes through the bridge passed in at construction. Nothing here catches or retries,
 * so any exception from bridge.r or bridge.v reaches the caller.
 */
class JsEventSender(private val bridge: h_2) {
    /**
     * Worked example: readings x=1, y=2, z=3 are sent as (-1, -3, -2). Each axis is sign-flipped,
     * and the last two slots take z and then y. Unlike the start and stop senders, this one calls
     * bridge.r.
     */
    fun sendAccelerometerChanged(x: Float, y: Float, z: Float, requestId: String?) {
        // Axes are negated and y/z swapped before being passed to the web app
        bridge.r(
            NavigationResult.events.accelerometerChanged(),
            AccelerometerChanged.Response(data = AccelerometerChanged.Response.Data(-x, -z, -y, requestId), requestId = requestId)
        )
    }

    /**
     * Start and stop always report true. They carry no status from any sensor, only the requestId.
     */
    fun sendAccelerometerStart(requestId: String?) {
        bridge.v(
            NavigationResult.events.accelerometerStart(),
            AccelerometerStart.Response(data = AccelerometerStart.Response.Data(true, requestId), requestId = requestId)
        )
    }

    fun sendAccelerometerStop(requestId: String?) {
        bridge.v(
            NavigationResult.events.accelerometerStop(),
            AccelerometerStop.Response(data = AccelerometerStop.Response.Data(true, requestId), requestId = requestId)
        )
    }

    /**
     * The handler JSON becomes the whole data payload untouched, so its shape is whatever the
     * caller built. Here the requestId appears only on the Response, not inside the data.
     */
    fun sendAlert(handler: JsonElement, requestId: String?) {
        bridge.v(NavigationResult.events.alert(), Alert.Response(data = handler, requestId = requestId))
    }

    fun sendConversionHit(result: Boolean, requestId: String?) {
        bridge.v(
            NavigationResult.events.conversionHit(),
            ConversionHit.Response(data = ConversionHit.Response.Data(result, requestId), requestId = requestId)
        )
    }

    fun sendCustomMessage(result: String, requestId: String?) {
        bridge.v(
            NavigationResult.events.customMessage(),
            CustomMessage.Response(data = CustomMessage.Response.Data(result, requestId), requestId = requestId)
        )
    }

    /**
     * Only beta is negated, while alpha and gamma keep their sign and order. For example, (10, 20,
     * 30) is sent as (10, -20, 30).
     */
    fun sendDeviceMotionChanged(alpha: Float, beta: Float, gamma: Float, requestId: String?) {
        bridge.r(
            NavigationResult.events.deviceMotionChanged(),
            DeviceMotionChanged.Response(data = DeviceMotionChanged.Response.Data(alpha, -beta, gamma, requestId), requestId = requestId)
        )
    }

    fun sendDeviceMotionStart(requestId: String?) {
        bridge.v(
            NavigationResult.events.deviceMotionStart(),
            DeviceMotionStart.Response(data = DeviceMotionStart.Response.Data(true, requestId), requestId = requestId)
        )
    }

    fun sendDeviceMotionStop(requestId: String?) {
        bridge.v(
            NavigationResult.events.deviceMotionStop(),
            DeviceMotionStop.Response(data = DeviceMotionStop.Response.Data(true, requestId), requestId = requestId)
        )
    }

    /**
     * This response has no data payload at all; it carries only the requestId.
     */
    fun sendForceHideHints(requestId: String?) {
        bridge.v(
            NavigationResult.events.forceHideHints(),
            ForceHideHints.Response(requestId = requestId)
        )
    }

    /**
     * Unlike most senders, this one requires a non-null requestId. It is also the only call that
     * passes a third argument, which pairs the Data class with GetUserSerializer.a. The caller's
     * Data object is sent as given, without a requestId copied into it.
     */
    fun sendUserInfo(data: GetUserInfo.Response.Data, requestId: String) {
        bridge.v(
            NavigationResult.events.userInfo(),
            GetUserInfo.Response(data = data, requestId = requestId),
            m_2(
                GetUserInfo.Response.Data::class.java,
                GetUserSerializer.a
            )
        )
    }

    /**
     * Signs are kept here, so (1, 2, 3) is sent as (1, 3, 2). The accelerometer sender differs
     * because it also negates every axis.
     */
    fun sendGyroscopeChanged(x: Float, y: Float, z: Float, requestId: String?) {
        // The y and z axes are swapped before being passed to the web app
        bridge.r(
            NavigationResult.events.gyroscopeChanged(),
            GyroscopeChanged.Response(data = GyroscopeChanged.Response.Data(x, z, y, requestId), requestId = requestId)
        )
    }

    fun sendGyroscopeStart(requestId: String?) {
        bridge.v(
            NavigationResult.events.gyroscopeStart(),
            GyroscopeStart.Response(data = GyroscopeStart.Response.Data(true, requestId), requestId = requestId)
        )
    }

    fun sendGyroscopeStop(requestId: String?) {
        bridge.v(
            NavigationResult.events.gyroscopeStop(),
            GyroscopeStop.Response(data = GyroscopeStop.Response.Data(true, requestId), requestId = requestId)
        )
    }

    fun sendPasskeyAvailable(available: Boolean, requestId: String?) {
        bridge.v(
            NavigationResult.events.passkeyAvailable(),
            IsPasskeyAvailable.Response(data = IsPasskeyAvailable.Response.Data(available, requestId), requestId = requestId)
        )
    }

    /**
     * This always reports a fixed Result(true) wrapped in ResultValue; there is no path that sends
     * a failure.
     */
    fun sendOpenApp(requestId: String?) {
        bridge.v(
            NavigationResult.events.openApp(),
            OpenApp.Response(data = OpenApp.Response.Data.ResultValue(OpenApp.Response.Result(true)), requestId = requestId)
        )
    }

    /**
     * The scanned qrString is placed into Data unchanged, next to the requestId.
     */
    fun sendOpenCodeReader(qrString: String, requestId: String?) {
        bridge.v(
            NavigationResult.events.openCodeReader(),
            OpenCodeReader.Response(data = OpenCodeReader.Response.Data(qrString, requestId), requestId = requestId)
        )
    }

    /**
     * A non-null requestId is required here, and the success flag is always true.
     */
    fun sendOpenReportForm(requestId: String) {
        bridge.v(
            NavigationResult.events.openReportForm(),
            OpenReportForm.Response(data = OpenReportForm.Response.Data(true, requestId), requestId = requestId)
        )
    }

    fun sendRetargetingPixel(result: Boolean, requestId: String?) {
        bridge.v(
            NavigationResult.events.retargetingPixel(),
            RetargetingPixel.Response(data = RetargetingPixel.Response.Data(result, requestId), requestId = requestId)
        )
    }

    /**
     * The caller builds the entire response, including its requestId, and it is passed through as
     * is. This is the only sender that constructs nothing itself.
     */
    fun sendSetLocation(response: SetLocation.Response) {
        bridge.v(
            NavigationResult.events.setLocation(),
            response
        )
    }

    /**
     * postId and storyId default to null. Because requestId follows them and has no default, a
     * caller who omits either id must pass requestId by name.
     */
    fun sendShare(type: String, postId: Int? = null, storyId: Int? = null, requestId: String) {
        bridge.v(
            NavigationResult.events.share(),
            Share.Response(data = Share.Response.Data(type, postId, storyId, requestId), requestId = requestId)
        )
    }

    /**
     * The success flag is fixed at true, while action and the nullable slideIndex are passed
     * through unchanged.
     */
    fun sendShowSlidesSheet(
        action: ShowSlidesSheet.Response.Data.Action,
        slideIndex: Int?,
        requestId: String?
    ) {
        bridge.v(
            NavigationResult.events.showSlidesSheet(),
            ShowSlidesSheet.Response(
                data = ShowSlidesSheet.Response.Data(true, action, slideIndex, requestId),
                requestId = requestId
            )
        )
    }

    /**
     * The keys list goes into Data without any filtering, so an empty list is sent as an empty
     * list.
     */
    fun sendStorageGetKeys(keys: List<String>, requestId: String?) {
        bridge.v(
            NavigationResult.events.storageGetKeys(),
            StorageGetKeys.Response(data = StorageGetKeys.Response.Data(keys, requestId), requestId = requestId)
        )
    }
}
