/*
 * Serves JavaScript bridge calls from a mini app web view: it adds a card to the system wallet,
 * checks whether a virtual card can be added, returns an analytics tracker id, and keeps a secure
 * token behind a biometric check. Each public method first validates the call with
 * bridge.checkMethodCall, and the wallet and tracker methods also call checkAccess, before
 * replying through the bridge with a success or error event. The presenter field is shared mutable
 * state: bindPresenter sets it, release clears it, and most replies need its view's activity, so
 * calls made without one mostly end with no reply. addCard must register activityResultListener
 * before it starts tokenization, because only that listener turns the wallet result into the
 * ADD_CARD reply. Secure-token work runs on the UI thread and is keyed by the core bridge
 * presenter's start time.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.browser.AppBrowserPresenter
import activityresult.ActivityResulter
import com.vk.api.sdk.utils.x_2
import com.vk.core.extensions.toStringArray
import com.vk.core.util.DeviceIdUtils
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.dto.tapandpay.VkTokenizationNetworkName
import com.vk.superapp.browser.internal.bridges.BridgeResponses
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.utils.InternalMiniApps
import com.vk.superapp.browser.internal.utils.SecureTokenStore
import com.vk.superapp.browser.internal.utils.bindWebView
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.vkpay.VkTouchIdHelper
import io.reactivex.rxjava3.core.Single as r_2
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import resources.StringRes
import app.util.MainThread
import tokenization.CardInfo
import tokenization.TokenizationRequest

@Suppress("DEPRECATION", "ObjectLiteralToLambda")
class SecureTokenBridge(
    private val bridge: JsVkBrowserCoreBridge,
    delegate: AppBrowserPresenter?,
) : PresenterBoundFeature {
    /**
     * Starts as the constructor delegate, is replaced by bindPresenter and set to null by release;
     * every use goes through safe calls, so once it is released most methods return without
     * acting.
     */
    private var presenter: AppBrowserPresenter? = delegate
    /**
     * Taken only by addCard, so that registering the listener and launching tokenization happen as
     * one step.
     */
    private val lock = Any()

    /**
     * The wallet bridge is given the current context through initialize before every call made on
     * it in this class.
     */
    private val walletService = SuperappBridges.superappGooglePayTapAndPayBridge

    @Throws(JSONException::class)
    fun addCard(data: String?) {
        // checkAccess runs first and sends ACCESS_DENIED itself, so the method-call check is never
        // reached for apps that are not internal.
        if (!checkAccess(JsApiMethodType.ADD_CARD) || !bridge.checkMethodCall(JsApiMethodType.ADD_CARD, data)) return
        // A missing cardholder_name, last_digits or opc key makes getString throw JSONException,
        // which leaves the method before any listener is registered.
        val json = JSONObject(data)
        val cardholderName = json.getString("cardholder_name")
        val lastDigits = json.getString("last_digits")
        val opc = json.getString("opc")
        val bOpc = opc.toByteArray(Charsets.UTF_8)
        // An absent or unknown network_name falls back to MASTERCARD.
        val network = parseNetworkName(json)

        synchronized(lock) {
            // The listener is registered before tokenize is called so that the result cannot
            // arrive with nothing listening for it.
            presenter?.getView()?.addActivityResulter(activityResultListener)

            val cardInfo = CardInfo(
                cardholderName,
                lastDigits,
                network,
            )
            val intent = TokenizationRequest(cardInfo, bOpc)

            // Without an activity or a bridge context the listener is still registered but no
            // tokenization starts, so no ADD_CARD reply is sent until some later result arrives.
            presenter?.getView()?.getActivity()?.let {
                val context = bridge.context ?: return@let
                walletService.initialize(context)
                // The request code passed here is the one the listener compares against before
                // replying.
                walletService.tokenize(it, intent, VK_TO_SYSTEM_WALLET_REQUEST_CODE)
            }
        }
    }

    @Throws(JSONException::class)
    fun canAddVirtualCard(data: String?) {
        if (!checkAccess(JsApiMethodType.CAN_ADD_VIRTUAL_CARD_EVENT_NAME) ||
            !bridge.checkMethodCall(JsApiMethodType.CAN_ADD_VIRTUAL_CARD_EVENT_NAME, data)
        ) return

        val json = JSONObject(data)
        // device_tokens is required, because getJSONArray throws when it is missing; a null result
        // from toStringArray becomes an empty array, and requireNoNulls throws if any element is
        // null.
        val deviceTokens = json.getJSONArray("device_tokens").toStringArray()?.requireNoNulls() ?: emptyArray()
        val network = parseNetworkName(json)
        val jObject = JSONObject()
        // The builder writes only "result" when the token is not free; for example
        // tokenIsFree=true, walletId "w", deviceId "d" gives
        // {"result":true,"client_wallet_id":"w","client_device_id":"d"}.
        zipWalletSources(deviceTokens, network) { it ->
            jObject.apply {
                put("result", it.tokenIsFree)
                if (it.tokenIsFree) {
                    put("client_wallet_id", it.walletId)
                    put("client_device_id", it.deviceId)
                }
            }
        }
            .K(io.reactivex.rxjava3.schedulers.a_2.c())
            .I({ replyCanAdd(it) }, { replyCanAddError(it) })
            .bindWebView(presenter?.getView())
    }

    fun getMyTrackerId(data: String?) {
        // Unlike addCard, a failed method-call check here just returns, and the access check comes
        // first.
        if (!checkAccess(JsApiMethodType.MY_TRACKER_ID)) return
        if (bridge.checkMethodCall(JsApiMethodType.MY_TRACKER_ID, data)) {
            val context = bridge.context
            // Without a context the resolver is built from an IllegalStateException, so the caller
            // still gets an error reply through replyTrackerError.
            val resolver: r_2<String> = when {
                context == null -> r_2.s(IllegalStateException("No activity associated."))
                else -> SuperappBridges.superappAnalytics.getMyTrackerId(context)
            }
            resolver
                .C(io.reactivex.rxjava3.android.schedulers.b_2.d())
                .I({ replyTrackerId(it) }, { replyTrackerError(it) })
                ?.bindWebView(presenter?.getView())
        }
    }

    fun getSecureToken(data: String?) {
        // The secure-token methods do not call checkAccess; only checkMethodCall gates them.
        if (!bridge.checkMethodCall(JsApiMethodType.SECURE_TOKEN_GET, data)) {
            return
        }
        val activity = presenter?.getView()?.getActivity()
        // Only this secure-token method replies with UNKNOWN_ERROR when there is no activity;
        // remove, request access and set send no reply in that case.
        if (activity != null) {
            MainThread.runOnUiThread {
                authenticateForTokenGet(activity)
            }
        } else {
            bridge.sendError(
                JsApiMethodType.SECURE_TOKEN_GET,
                VkAppsErrors.Client.UNKNOWN_ERROR.createError(),
            )
        }
    }

    fun getSecureTokenInfo(data: String?) {
        if (!bridge.checkMethodCall(JsApiMethodType.SECURE_TOKEN_GET_INFO, data)) {
            return
        }

        MainThread.runOnUiThread(runnable = ::replyTokenInfo)
    }

    fun removeSecureToken(data: String?) {
        if (!bridge.checkMethodCall(JsApiMethodType.SECURE_TOKEN_REMOVE, data)) {
            return
        }

        presenter?.getView()?.getActivity()?.let { activity ->
            MainThread.runOnUiThread {
                removeSecureTokenAuth(activity)
            }
        }
    }

    fun requestSecureTokenAccess(data: String?) {
        if (!bridge.checkMethodCall(JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS, data)) {
            return
        }

        presenter?.getView()?.getActivity()?.let { activity ->
            MainThread.runOnUiThread {
                authenticateForAccess(activity)
            }
        }
    }

    @Throws(JSONException::class)
    fun setSecureToken(data: String?) {
        if (!bridge.checkMethodCall(JsApiMethodType.SECURE_TOKEN_SET, data)) {
            return
        }

        // A null payload, or one without a "token" key, is answered with INVALID_PARAMS before any
        // activity is looked up.
        val token = if (data != null && JSONObject(data).has("token")) {
            JSONObject(data).getString("token")
        } else {
            bridge.sendError(
                JsApiMethodType.SECURE_TOKEN_SET,
                VkAppsErrors.Client.INVALID_PARAMS.createError(),
            )
            return
        }

        presenter?.getView()?.getActivity()?.let { activity ->
            MainThread.runOnUiThread {
                handleSecureTokenSet(activity, token)
            }
        }
    }

    // Only internal mini apps may use the wallet methods.
    private fun checkAccess(method: JsApiMethodType): Boolean {
        // A null presenter yields false without any event being sent; an app counts as internal
        // according to the presenter's start time.
        presenter?.let {
            if (InternalMiniApps.isInternalApp(it.getStartTime())) {
                return true
            }
            bridge.sendEventFailed(method, VkAppsErrors.Client.ACCESS_DENIED)
        }
        return false
    }

    private fun parseNetworkName(jsonObject: JSONObject): VkTokenizationNetworkName {
        // optString returns an empty string when the key is absent, and valueOf then throws, so
        // that case also reaches the default; Locale.US keeps case mapping independent of the
        // device locale, e.g. "mastercard" becomes MASTERCARD.
        val value = jsonObject.optString("network_name")
        val enumValue = try {
            VkTokenizationNetworkName.valueOf(value.uppercase(Locale.US))
        } catch (e: IllegalArgumentException) {
            null
        }

        return enumValue ?: VkTokenizationNetworkName.MASTERCARD
    }

    // Receives the wallet tokenization result and unregisters itself.
    private val activityResultListener = object : ActivityResulter {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // The listener unregisters itself before checking the request code, so a result with
            // any other code also ends the wait for the card result.
            presenter?.getView()?.removeActivityResulter(this)
            if (requestCode == VK_TO_SYSTEM_WALLET_REQUEST_CODE) {
                val jcard = JSONObject()
                // Any result code other than RESULT_OK is reported as USER_DENIED; on success the
                // token is read from the "extra_issuer_token_id" extra.
                if (resultCode == Activity.RESULT_OK) {
                    jcard.put(
                        "token",
                        data!!.getStringExtra("extra_issuer_token_id"),
                    )
                    bridge.sendEventSuccess(JsApiMethodType.ADD_CARD, jcard)
                } else {
                    bridge.sendEventFailed(
                        JsApiMethodType.ADD_CARD,
                        VkAppsErrors.Client.USER_DENIED,
                    )
                }
            }
        }
    }

    // The wallet bridge is initialized with the context before each request.
    private fun zipWalletSources(
        deviceTokens: Array<String>,
        network: VkTokenizationNetworkName,
        invoke: (CanAddCardInfo) -> JSONObject,
    ): r_2<JSONObject> {
        // Without a context nothing is asked of the wallet and the returned source carries an
        // IllegalStateException.
        val context = bridge.context ?: return r_2.s(IllegalStateException("No activity associated."))
        walletService.initialize(context)

        // All three wallet sources are obtained here, before anything subscribes to the combined
        // result.
        val canAdd = walletService.checkTokenIsFree(deviceTokens, network)
        walletService.initialize(context)
        val walletId = walletService.getWalletId()
        walletService.initialize(context)
        val deviceId = walletService.getDeviceId()

        // The combiner receives the values in the order canAdd, walletId, deviceId and wraps them
        // in CanAddCardInfo before invoke builds the reply.
        return r_2.M(
            canAdd,
            walletId,
            deviceId,
        ) { x: Boolean, y: String, z: String ->
            invoke(
                CanAddCardInfo(
                    x,
                    y,
                    z,
                ),
            )
        }
    }

    override fun bindPresenter(presenter: AppBrowserPresenter) {
        this.presenter = presenter
    }

    override fun release() {
        presenter = null
    }

    /**
     * Holds the three wallet answers that canAddVirtualCard turns into its JSON reply.
     */
    data class CanAddCardInfo(
        val tokenIsFree: Boolean,
        val walletId: String,
        val deviceId: String,
    )

    /**
     * The activity must be a FragmentActivity, because the cast throws otherwise; the success,
     * error and fail callbacks map to the token reply, UNSUPPORTED_PLATFORM and USER_DENIED.
     */
    private fun authenticateForTokenGet(activity: Activity) {
        VkTouchIdHelper.Builder()
            .setTitle(activity.getString(StringRes.authTitle))
            .setSubtitle(activity.getString(StringRes.authSubtitle))
            .setSuccessCallback { replyGetSuccess() }
            .setErrorCallback { replyGetUnsupported() }
            .setFailCallback { replyGetDenied() }
            .authenticate(activity as FragmentActivity)
    }

    private fun replyCanAdd(it: JSONObject) {
        bridge.sendEventSuccess(JsApiMethodType.CAN_ADD_VIRTUAL_CARD_EVENT_NAME, it)
    }

    private fun replyTrackerId(id: String) {
        bridge.sendEventSuccess(
            JsApiMethodType.MY_TRACKER_ID,
            JSONObject().apply { put("id", id) })
    }

    private fun replyTrackerError(it: Throwable) {
        bridge.sendEventError(
            JsApiMethodType.MY_TRACKER_ID,
            it,
        )
    }

    private fun authenticateForAccess(activity: Activity) {
        VkTouchIdHelper.Builder()
            .setTitle(activity.getString(StringRes.authTitle))
            .setSubtitle(activity.getString(StringRes.authSubtitle))
            .setSuccessCallback { replyAccessRequested() }
            .setErrorCallback { replyAccessUnsupported() }
            .setFailCallback { replyAccessDenied() }
            .authenticate(activity as FragmentActivity)
    }

    private fun replyGetSuccess() {
        val result = JSONObject()
        // The store key is the start time of the core bridge's presenter, not of this class's
        // presenter field; a missing token is sent as JSON null.
        val startTime = bridge.presenter?.getStartTime()
        val token = SecureTokenStore.getToken(startTime)
        result.put("token", token ?: JSONObject.NULL)
        bridge.sendEventSuccess(JsApiMethodType.SECURE_TOKEN_GET, result)
    }

    private fun replyCanAddError(it: Throwable) {
        bridge.sendEventError(
            JsApiMethodType.CAN_ADD_VIRTUAL_CARD_EVENT_NAME,
            it,
        )
    }

    private fun replyTokenInfo() {
        val activity = presenter?.getView()?.getActivity()
        val data = JSONObject().apply {
            // available=false is sent only when an activity exists and has no biometric support;
            // with a null activity the else branch runs, and an empty string is passed as the
            // device id input.
            if (activity != null && !VkTouchIdHelper.hasBiometric(activity)) {
                put("available", false)
            } else {
                put("available", true)
                // access_requested and allowed are always reported as true whenever the token info
                // is marked available.
                put("access_requested", true)
                put("allowed", true)
                put("stored", SecureTokenStore.getToken(bridge.presenter?.getStartTime()) != null)
                put("type", "finger")
                put("device_id", x_2.a_2.b(activity?.let { DeviceIdUtils.getDeviceId(it) } ?: ""))
            }
        }
        bridge.sendEventSuccess(JsApiMethodType.SECURE_TOKEN_GET_INFO, data)
    }

    private fun replyGetUnsupported() {
        bridge.sendError(
            JsApiMethodType.SECURE_TOKEN_GET,
            VkAppsErrors.Client.UNSUPPORTED_PLATFORM.createError(),
        )
    }

    private fun replyGetDenied() {
        bridge.sendError(
            JsApiMethodType.SECURE_TOKEN_GET,
            VkAppsErrors.Client.USER_DENIED.createError(),
        )
    }

    private fun replyAccessRequested() {
        bridge.sendEventSuccess(
            JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS,
            BridgeResponses.success(),
        )
    }

    private fun handleSecureTokenSet(activity: Activity, token: String) {
        // Only biometric capability is checked here; no prompt is shown before the token is saved.
        if (!VkTouchIdHelper.hasBiometric(activity)) {
            bridge.sendError(
                JsApiMethodType.SECURE_TOKEN_SET,
                VkAppsErrors.Client.UNSUPPORTED_PLATFORM.createError(),
            )
            return
        }

        val result = JSONObject()
        val startTime = bridge.presenter?.getStartTime()
        // A null start time saves nothing, but it is still sent as a success event with "result":
        // false.
        val success = if (startTime != null) {
            SecureTokenStore.saveToken(token, startTime)
            true
        } else {
            false
        }

        result.put("result", success)
        bridge.sendEventSuccess(JsApiMethodType.SECURE_TOKEN_SET, result)
    }

    private fun removeSecureTokenAuth(activity: Activity) {
        if (!VkTouchIdHelper.hasBiometric(activity)) {
            bridge.sendError(
                JsApiMethodType.SECURE_TOKEN_REMOVE,
                VkAppsErrors.Client.UNSUPPORTED_PLATFORM.createError(),
            )
            return
        }

        val result = JSONObject()
        val startTime = bridge.presenter?.getStartTime()
        val success = if (startTime != null) {
            // Removing the token means saving null under the same start-time key that
            // setSecureToken uses.
            SecureTokenStore.saveToken(null, startTime)
            true
        } else {
            false
        }

        result.put("result", success)
        bridge.sendEventSuccess(JsApiMethodType.SECURE_TOKEN_REMOVE, result)
    }

    private fun replyAccessUnsupported() {
        bridge.sendError(
            JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS,
            VkAppsErrors.Client.UNSUPPORTED_PLATFORM.createError(),
        )
    }

    private fun replyAccessDenied() {
        bridge.sendError(
            JsApiMethodType.SECURE_TOKEN_REQUEST_ACCESS,
            VkAppsErrors.Client.USER_DENIED.createError(),
        )
    }

    companion object {
        /**
         * Shared by tokenize and activityResultListener, so the listener replies only to its own
         * request.
         */
        private const val VK_TO_SYSTEM_WALLET_REQUEST_CODE = 10051
    }
}
