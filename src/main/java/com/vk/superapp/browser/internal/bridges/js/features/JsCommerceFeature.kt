/*
 * Serves the commerce calls that web apps make: a signed launch hash, email, phone number, store
 * product info and in-app purchase. Each public entry first checks the request with
 * bridge.isValidRequest, then parses its JSON and calls SuperappBridges APIs. Private callbacks
 * answer asynchronously with sendEventSuccess or sendEventFailed under the same JsApiMethodType.
 * Product info and purchase run only when the startTime from k1() is in the purchase bridge's
 * order id list. Email and phone requests move to the main thread and reply through
 * pending-request commands.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.app.Activity
import app.browser.AppBrowserPresenter
import app.util.MainThread
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.vk.core.extensions.optIntOrNull
import com.vk.core.extensions.toStringList
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.SuperappPurchasesBridge
import com.vk.superapp.bridges.dto.MiniAppPaymentType
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.browser.internal.utils.bindWebView
import com.vk.superapp.core.errors.VkAppsErrors
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import webapp.model.SignedLaunchData

internal class JsCommerceFeature(private val bridge: JsVkBrowserCoreBridge) {

    fun createHash(data: String?) {
        if (!bridge.isValidRequest(JsApiMethodType.CREATE_HASH, data)) return

        try {
            // A missing payload does not fail here, because optString yields its default and the
            // request still goes out.
            val appId = JSONObject(data).optString("payload")

            // Throws when there is no presenter to take the id from
            val disposable = SuperappBridges.superappApi.apps.getRequestResult(bridge.k1()?.startTime!!, appId).subscribe(
                { result -> onHashCreated(result) },
                { throwable -> onHashError(throwable) }
            )
            disposable.bindWebView(bridge.k1()?.view)
        } catch (e: JSONException) {
            bridge.sendEventFailed(JsApiMethodType.CREATE_HASH, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    fun getEmail(data: String?) {
        if (!bridge.isValidRequest(JsApiMethodType.GET_EMAIL, data)) return

        // Nothing is sent when k1() is null; otherwise the command is posted to the main thread.
        bridge.k1()?.let { app ->
            MainThread.post { sendEmailCommand(app) }
        }
    }

    fun getPhoneNumber(data: String?) {
        if (!bridge.isValidRequest(JsApiMethodType.GET_PHONE_NUMBER, data)) return

        bridge.k1()?.let { app ->
            MainThread.post { sendPhoneCommand(app) }
        }
    }

    fun getProductInfo(data: String?) {
        val methodType = JsApiMethodType.GET_PRODUCT_INFO
        if (!bridge.isValidRequest(methodType, data)) return

        val supportedPurchaseOrigins = SuperappBridges.superappPurchasesBridge.getPurchaseOrderIds()
        // Example: if getPurchaseOrderIds gives [5, 7] and startTime is 6, or k1() is null so the
        // left side is null, the call fails with UNSUPPORTED_PLATFORM.
        if (bridge.k1()?.startTime !in supportedPurchaseOrigins) {
            bridge.sendEventFailed(methodType, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
            return
        }

        runCatching {
            val json = JSONObject(data.orEmpty())

            // Blank ids are dropped, so ["a", ""] becomes ["a"], and a missing array stays null
            // through the null-safe chain.
            val inAppItemIds = json.optJSONArray(KEY_INAPP_ITEM_IDS).toStringList()
                ?.filter { it.isNotEmpty() }

            val subscriptionIds = json.optJSONArray(KEY_SUBSCRIPTION_IDS).toStringList()
                ?.filter { it.isNotEmpty() }

            // Either list alone is enough, so the call fails only when both are null or empty
            // after filtering.
            if (inAppItemIds.isNullOrEmpty() && subscriptionIds.isNullOrEmpty()) {
                bridge.sendEventFailed(
                    methodType = methodType,
                    throwable = VkAppsErrors.Client.INVALID_PARAMS,
                    message = "Both item_ids and subs_ids are empty"
                )
                // Because runCatching takes an inline lambda, this return leaves getProductInfo
                // itself.
                return
            }

            SuperappBridges.superappPurchasesBridge.requestProductsInfo(inAppItemIds, subscriptionIds) { items ->
                onProductInfoLoaded(items)
            }
        }.onFailure {
            // Only JSON parse errors become INVALID_PARAMS, and any other failure is rethrown to
            // the caller.
            when (it) {
                is JSONException -> bridge.sendEventFailed(
                    methodType, VkAppsErrors.Client.INVALID_PARAMS, "JSONException"
                )
                else -> throw it
            }
        }
    }

    fun inAppPurchase(data: String) {
        val methodType = JsApiMethodType.IN_APP_PURCHASE
        if (!bridge.isValidRequest(methodType, data)) return

        val supportedPurchaseOrigins = SuperappBridges.superappPurchasesBridge.getPurchaseOrderIds()
        if (bridge.k1()?.startTime !in supportedPurchaseOrigins) {
            bridge.sendEventFailed(methodType, VkAppsErrors.Client.UNSUPPORTED_PLATFORM)
            return
        }

        try {
            // Shadows the string parameter. getString throws JSONException for a missing
            // merchant_product_id or purchase_type, which the catch below reports as
            // INVALID_PARAMS.
            val data = JSONObject(data)

            val productId = data.getString(KEY_MERCHANT_PRODUCT_ID)
            val purchaseTypeKey = data.getString(KEY_PURCHASE_TYPE)
            val paymentType = MiniAppPaymentType.fromKey(purchaseTypeKey)
            val productOrderId = data.optIntOrNull(KEY_PURCHASE_PRODUCT_ID)

            // If k1(), its view or its activity is null, nothing is sent back at all.
            bridge.k1()?.view?.activity?.let { activity ->
                val isGoogleServicesAvailable = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS
                // Both Google Play services and the purchase bridge's billing must be available;
                // otherwise the failure carries is_google_services_unavailable = true.
                if (!isGoogleServicesAvailable || !SuperappBridges.superappPurchasesBridge.isBillingAvailable()) {
                    bridge.sendEventFailed(
                        methodType,
                        VkAppsErrors.Client.UNSUPPORTED_PLATFORM,
                        additional = "is_google_services_unavailable" to true
                    )
                    return
                }

                // This runs only after the availability check, so an empty merchant_product_id on
                // a device without services reports UNSUPPORTED_PLATFORM rather than
                // INVALID_PARAMS.
                if (productId.isNotEmpty()) {
                    startPurchase(productId, paymentType, activity, productOrderId)
                } else {
                    bridge.sendEventFailed(methodType, VkAppsErrors.Client.INVALID_PARAMS)
                }
            }
        } catch (e: Exception) {
            // Every exception from the block above ends here, not just JSON errors, and each one
            // is reported as INVALID_PARAMS.
            bridge.sendEventFailed(JsApiMethodType.IN_APP_PURCHASE, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    private fun sendEmailCommand(app: AppBrowserPresenter) {
        // The pending request comes from a fresh k1() call, while app only supplies startTime as
        // the command argument.
        bridge.k1()?.pendingRequest?.getCommand(VkUiCommand.EMAIL)?.send(app.startTime.toString())
    }

    private fun sendPhoneCommand(app: AppBrowserPresenter) {
        bridge.k1()?.pendingRequest?.getCommand(VkUiCommand.PHONE)?.send(app.startTime.toString())
    }

    private fun startPurchase(productId: String, type: MiniAppPaymentType, activity: Activity, orderId: Int?) {
        // Purchase results are observed on the Android main thread before they reach
        // onPurchaseResult or onPurchaseError.
        SuperappBridges.superappPurchasesBridge.purchaseProduct(productId, type, activity, orderId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPurchaseResult(it) }, { onPurchaseError(it) })
    }

    private fun onPurchaseResult(result: SuperappPurchasesBridge.PurchaseResultData) {
        // Maps each purchase outcome to a JS event: SUCCESS sends result true, CANCEL becomes
        // USER_DENIED, UNAVAILABLE becomes INVALID_PARAMS with item_unavailable, CONNECTION_LOST
        // keeps its own code, and anything else becomes UNKNOWN_ERROR.
        when (result.result) {
            SuperappPurchasesBridge.PurchaseResult.SUCCESS -> {
                bridge.sendEventSuccess(
                    JsApiMethodType.IN_APP_PURCHASE,
                    JSONObject().apply {
                        put("result", true)
                        // order_id is added only when present and is widened to Long before it
                        // goes into the JSON.
                        result.orderId?.let { put("order_id", it.toLong()) }
                    }
                )
            }
            SuperappPurchasesBridge.PurchaseResult.CANCEL -> {
                bridge.sendEventFailed(JsApiMethodType.IN_APP_PURCHASE, VkAppsErrors.Client.USER_DENIED)
            }
            SuperappPurchasesBridge.PurchaseResult.UNAVAILABLE -> {
                bridge.sendEventFailed(
                    JsApiMethodType.IN_APP_PURCHASE,
                    VkAppsErrors.Client.INVALID_PARAMS,
                    additional = "item_unavailable" to true
                )
            }
            SuperappPurchasesBridge.PurchaseResult.CONNECTION_LOST -> {
                bridge.sendEventFailed(JsApiMethodType.IN_APP_PURCHASE, VkAppsErrors.Client.CONNECTION_LOST)
            }
            else -> {
                bridge.sendEventFailed(JsApiMethodType.IN_APP_PURCHASE, VkAppsErrors.Client.UNKNOWN_ERROR)
            }
        }
    }

    private fun onPurchaseError(throwable: Throwable?) {
        // Every stream error maps to INVALID_PARAMS, whatever the throwable's type.
        bridge.sendEventFailed(JsApiMethodType.IN_APP_PURCHASE, VkAppsErrors.Client.INVALID_PARAMS)
    }

    private fun onProductInfoLoaded(items: List<SuperappPurchasesBridge.ProductInfo>) {
        // An empty list is reported as a failure rather than as an empty success.
        if (items.isEmpty()) {
            bridge.sendEventFailed(
                methodType = JsApiMethodType.GET_PRODUCT_INFO,
                throwable = VkAppsErrors.Client.UNKNOWN_ERROR,
                message = "List is empty"
            )
        } else {
            val subscriptions = JSONArray()
            val products = JSONArray()

            // isSubscription puts each item in exactly one array. For example, two in-app items
            // and one subscription give items of size 2 and subs of size 1.
            items.forEach { item ->
                val itemJson = JSONObject().apply {
                    put("id", item.merchantProductId)
                    put("price", item.productPrice)
                    put("title", item.title)
                    put("purchase_type", if (item.isSubscription) "mini_app_subs" else "mini_app_inapp")
                    put("period", item.subscriptionPeriod)
                }
                if (item.isSubscription) subscriptions.put(itemJson) else products.put(itemJson)
            }

            bridge.sendEventSuccess(
                JsApiMethodType.GET_PRODUCT_INFO,
                JSONObject().apply {
                    // The currency comes from the first item only.
                    put("currency", items.first().currency)
                    put("items", products)
                    put("subs", subscriptions)
                }
            )
        }
    }

    private fun onHashError(throwable: Throwable) {
        // IllegalArgumentException counts as a bad request, and every other error goes through
        // sendEventError.
        when (throwable) {
            is IllegalArgumentException -> {
                bridge.sendEventFailed(JsApiMethodType.CREATE_HASH, VkAppsErrors.Client.INVALID_PARAMS)
            }
            else -> bridge.sendEventError(JsApiMethodType.CREATE_HASH, throwable)
        }
    }

    private fun onHashCreated(launchData: SignedLaunchData) {
        val data = JSONObject()
            .put(KEY_SIGN, launchData.hash)
            .put(KEY_TS, launchData.timestamp)
            .apply {
                // sign and ts are always set, while payload and edu_sign are added only when
                // non-empty, so a null value leaves its key out.
                if (!launchData.payload.isNullOrEmpty()) put(KEY_PAYLOAD, launchData.payload)
                if (!launchData.eduSign.isNullOrEmpty()) put(KEY_EDU_SIGN, launchData.eduSign)
            }
        bridge.sendEventSuccess(JsApiMethodType.CREATE_HASH, data)
    }

    private companion object {
        private const val KEY_PAYLOAD = "payload"
        private const val KEY_SIGN = "sign"
        private const val KEY_TS = "ts"
        private const val KEY_EDU_SIGN = "edu_sign"
        private const val KEY_INAPP_ITEM_IDS = "item_ids"
        private const val KEY_SUBSCRIPTION_IDS = "subs_ids"
        private const val KEY_MERCHANT_PRODUCT_ID = "merchant_product_id"
        private const val KEY_PURCHASE_TYPE = "purchase_type"
        private const val KEY_PURCHASE_PRODUCT_ID = "purchase_product_id"
    }
}
