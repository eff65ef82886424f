/*
 * Connects the web app's libverify bridge methods to one phone-verification controller: it reports
 * whether the feature is enabled, starts a session, submits or resends a code, and cancels. Each
 * handler first passes the bridge access check and stops if it fails. handleStart must run before
 * handleCheckOtp or handleResend; until then the controller is null and those calls reply
 * ACCESS_DENIED. The controller, the verification state and the loader flag are shared by every
 * handler. Changes to the state or the loader flag reach the page as LIBVERIFY_CHANGE_STATE
 * events, and each call ends in sendResult.
 */
package com.vk.superapp.browser.internal.bridges.js.features.libverify

import android.Manifest
import android.content.Context
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.BaseObjectFragment
import com.vk.auth.main.LibverifyListener
import com.vk.permission.PermissionHelper
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.WebLogger
import org.json.JSONException
import org.json.JSONObject

internal class JsLibverifyDelegate(
    private val bridge: JsVkBrowserCoreBridge
) {
    /**
     * Read once when the delegate is built, then reused for permission checks, controller creation
     * and prepare.
     */
    private val context: Context = AuthConfigHolder.context
    /**
     * The live verification session; null before the first start and after a cancel.
     */
    private var controller: BaseObjectFragment? = null
    /**
     * Last state pushed to the page; updateState compares against it so that repeated values send
     * no event.
     */
    private var state: ConfigItem = ConfigItem.Idle
    /**
     * Sent inside every state event, so the page receives the state and the loader flag together.
     */
    private var loaderState: Boolean = false

    fun handleIsSupported(data: String?) {
        val methodType = JsApiMethodType.LIBVERIFY_SUPPORTED
        if (!bridge.checkMethodAccess(methodType, data)) return
        WebLogger.logVerbose("[JsLibverifyDelegate] checkIsSupported called")

        val customBridge = AuthLibBridge
        val isClient = customBridge.getAuthModel().getLibverifyConfig().isEnabled()
        val requestsExtraScopes = customBridge.getAuthModel().getLibverifyConfig().isAvailable()
        // Both config flags must be true; for example, enabled but unavailable gives supported
        // false. The version field is always 2.
        val supported = isClient && requestsExtraScopes

        val result = JSONObject().apply {
            put("supported", supported)
            put("version", 2)
        }

        bridge.sendSuccess(methodType, result)
    }

    fun handleStart(data: String?) {
        val methodType = JsApiMethodType.LIBVERIFY_START
        if (!bridge.checkMethodAccess(methodType, data)) return
        try {
            // A missing auth_key throws JSONException, which sendResult turns into MISSING_PARAMS.
            val authKey = JSONObject(data).getString("auth_key")
            WebLogger.logVerbose("[JsLibverifyDelegate] start called")
            // The listener is detached before onCancel so that callbacks from the old session
            // cannot reach this delegate.
            controller?.setListener(null)
            controller?.onCancel()
            controller = null
            updateState(ConfigItem.Idle)
            updateLoaderState(false)
            // Throws IllegalStateException when no jalsaVelConfig is set; the catch below maps
            // that to ACCESS_DENIED.
            createController()

            // true when the phone state permission has not been granted yet
            val withPhoneReadPermission =
                !PermissionHelper.hasPermissions(
                    context,
                    arrayOf(Manifest.permission.READ_PHONE_STATE)
                )
            // The flag is true when READ_PHONE_STATE is not granted yet.
            controller?.prepare(context, withPhoneReadPermission)
            controller?.let {
                it.start(authKey, "")
            }
            // Success means only that the session was started; later progress arrives through the
            // listener set in createController.
            sendResult(methodType, null)
        } catch (e: Exception) {
            // Any other exception type is answered with a plain result of false rather than an
            // error code.
            e.printStackTrace()
            WebLogger.logVerbose("[JsLibverifyDelegate] start failed, exc: $e")
            sendResult(methodType, e)
        }
    }

    fun handleCheckOtp(data: String?) {
        val methodType = JsApiMethodType.LIBVERIFY_CHECK
        if (!bridge.checkMethodAccess(methodType, data)) return

        try {
            val otp = JSONObject(data).getString("otp")
            WebLogger.logVerbose("[JsLibverifyDelegate] checkOTP called")
            controller?.let { fragment ->
                checkOtp(fragment, otp)
                // Success is sent even for an invalid code; that case appears only as an Error
                // state event from checkOtp.
                sendResult(methodType, null)
            } ?: run {
                sendResult(methodType, IllegalStateException())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebLogger.logVerbose("[JsLibverifyDelegate] checkOTP failed, exc: $e")
            sendResult(methodType, e)
        }
    }

    fun handleResend(data: String?) {
        val methodType = JsApiMethodType.LIBVERIFY_RESEND
        if (!bridge.checkMethodAccess(methodType, data)) return

        controller?.let { fragment ->
            fragment.resend()
            updateState(ConfigItem.Resending)
            sendResult(methodType, null)
        } ?: kotlin.run {
            // IllegalStateException here means that no session exists, which is mapped to
            // ACCESS_DENIED.
            sendResult(methodType, IllegalStateException())
        }
    }

    fun handleCancel(data: String?) {
        val methodType = JsApiMethodType.LIBVERIFY_CANCEL
        if (!bridge.checkMethodAccess(methodType, data)) return

        // Cancelling with no session still succeeds; only the state and loader reset events can
        // differ.
        controller?.setListener(null)
        controller?.onCancel()
        controller = null
        updateState(ConfigItem.Idle)
        updateLoaderState(false)
        sendResult(methodType, null)
    }

    /**
     * Builds a session from the provider and the config params and attaches the result listener.
     * It throws when the provider is null or create returns null, leaving the controller null.
     */
    private fun createController() {
        with(AuthLibBridge) {
            val sac = jalsaVelConfig
            controller = sac
                ?.create(
                    context,
                    getAuthModel().getLibverifyConfig().getParams()
                )
                ?.also { fragment ->
                    fragment.setListener(LibverifyResultMapperHolder(this@JsLibverifyDelegate))
                }
                ?: throw IllegalStateException("There is no libverify controller provider! Please provide it in Superappkit.init or AuthLibBridge.init")
        }
    }

    /**
     * Only EventState values emit an event, and it carries the current loaderState; other states
     * update the field without an event.
     */
    private fun updateState(newState: ConfigItem) {
        if (state != newState) {
            WebLogger.logVerbose("[JsLibverifyDelegate][State] state updated, currentState - $newState")
            state = newState
            when (newState) {
                is EventState -> bridge.sendEvent(JsApiEvent.LIBVERIFY_CHANGE_STATE, newState.toJson(loaderState))
                else -> {}
            }
        }
    }

    /**
     * A loader change sends the current state again with the new flag, but only while the state is
     * an EventState.
     */
    private fun updateLoaderState(value: Boolean) {
        if (loaderState != value) {
            WebLogger.logVerbose("[JsLibverifyDelegate][State] loader state updated, currentLoaderState - $value")
            loaderState = value
            (state as? EventState)?.let {
                bridge.sendEvent(JsApiEvent.LIBVERIFY_CHANGE_STATE, it.toJson(value))
            }
        }
    }

    /**
     * The mapping is: null gives success {"result": true}; IllegalStateException gives
     * ACCESS_DENIED; JSONException gives MISSING_PARAMS; anything else gives {"result": false}.
     */
    private fun sendResult(methodType: JsApiMethodType, exception: Exception?) {
        when (exception) {
            null -> bridge.sendSuccess(methodType, LibverifyResultMapper(true))

            is IllegalStateException -> bridge.sendError(
                methodType,
                VkAppsErrors.Client.ACCESS_DENIED
            )

            is JSONException -> bridge.sendError(
                methodType,
                VkAppsErrors.Client.MISSING_PARAMS
            )

            else -> bridge.sendResponse(methodType, LibverifyResultMapper(false))
        }
    }

    companion object {
        /**
         * A code that fails isOtpValid is never submitted; the state becomes Error(InvalidCode)
         * instead.
         */
        private fun JsLibverifyDelegate.checkOtp(fragment: BaseObjectFragment, otp: String) {
            if (fragment.isOtpValid(otp)) {
                fragment.submitOtp(otp)
                WebLogger.logVerbose("[JsLibverifyDelegate] valid OTP")
            } else {
                updateState(ConfigItem.Error(LibverifyListener.Failure.InvalidCode("")))
                WebLogger.logVerbose("[JsLibverifyDelegate] invalid OTP")
            }
        }
    }
}
