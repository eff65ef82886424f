/*
 * Handles the VK Pay checkout command from a web app. The request is validated, and its JSON is
 * turned into transaction, merchant and payment-option objects and a checkout config for the host
 * FragmentActivity. Once a checkout is started, a result observer is registered and stored in a
 * field. The first result whose order id matches the request becomes a bridge success or error,
 * after which the observer is released and disposed. Parsing failures are caught in one place as
 * INVALID_PARAMS, and NoClassDefFoundError becomes UNKNOWN_ERROR.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import androidx.fragment.app.FragmentActivity
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.toOptional
import com.vk.superapp.browser.internal.bridges.BaseWebBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.vkpay.checkout.VkCheckoutErrorReason
import com.vk.superapp.vkpay.checkout.VkCheckoutFailed
import com.vk.superapp.vkpay.checkout.VkCheckoutResult
import com.vk.superapp.vkpay.checkout.VkCheckoutResultDisposable
import com.vk.superapp.vkpay.checkout.VkCheckoutSuccess
import com.vk.superapp.vkpay.checkout.VkPayCheckout
import com.vk.superapp.vkpay.checkout.api.dto.model.VkExtraPaymentOptions
import com.vk.superapp.vkpay.checkout.api.dto.model.VkMerchantInfo
import com.vk.superapp.vkpay.checkout.api.dto.model.VkOrderDescription
import com.vk.superapp.vkpay.checkout.api.dto.model.VkTransactionInfo
import com.vk.superapp.vkpay.checkout.config.VkPayCheckoutConfig
import com.vk.superapp.vkpay.checkout.config.VkPayCheckoutConfigBuilder
import com.vk.superapp.vkpay.checkout.config.VkPayCheckoutParams
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles VK Pay checkout JS bridge commands.
 */
internal class JsVkPayCheckoutDelegate(
    private val bridge: JsVkBrowserCoreBridge
) {

    /**
     * Holds the result subscription from the moment an observer is registered until a matching
     * result arrives and it is cleared in handleCheckoutResult. A second checkout started before
     * then replaces the stored value.
     */
    private var resultDisposable: VkCheckoutResultDisposable? = null

    // -------------------------------------------------------------------------
    // Public command handlers
    // -------------------------------------------------------------------------

    fun checkout(data: String?) {
        val type = JsApiMethodType.VKPAY_CHECKOUT
        // When validation fails, this handler stops and sends no report of its own.
        if (!bridge.validateRequest(type, data)) {
            return
        }
        performCheckout(data, type)
    }

    fun performCheckout(data: String?, method: JsApiMethodType) {
        try {
            // A malformed payload throws JSONException here, and the catch below reports it as
            // INVALID_PARAMS.
            val params = JSONObject(data)
            // Only the presence of the five keys is checked here, and their values are not
            // inspected at this step.
            if (!hasRequiredParams(params)) {
                bridge.reportError(method, VkAppsErrors.Client.MISSING_PARAMS)
                return
            }

            val checkoutParams = VkPayCheckoutParams(params)
            // If no FragmentActivity can be reached from the context, the method returns silently
            // and the web app gets no response.
            val fragmentActivity = bridge.context
                ?.findActivity()
                ?.let { it as? FragmentActivity }
                ?: return

            // Currency.valueOf throws IllegalArgumentException for any string that does not
            // exactly match a constant name, and the catch below maps that to INVALID_PARAMS.
            val transactionInfo = VkTransactionInfo(
                checkoutParams.amount,
                checkoutParams.orderId,
                VkTransactionInfo.Currency.valueOf(checkoutParams.currency)
            )

            val merchantInfo = VkMerchantInfo(
                checkoutParams.merchantId,
                checkoutParams.merchantSignature,
                checkoutParams.merchantUserId
            )

            // A null environment stops the method before the config is built or checkout is
            // started, and no report is sent from this point.
            val environment = parseEnvironment(checkoutParams.environmentName, method) ?: return

            // The parent app id falls back to 0 when the bridge has no web app or the web app has
            // no id.
            val checkoutConfig = VkPayCheckoutConfigBuilder(merchantInfo)
                .setParentAppId(bridge.getWebApp()?.getAppId()?.toInt() ?: 0)
                .setExtraOptions(
                    buildExtraOptions(
                        checkoutParams.needHold,
                        checkoutParams.title,
                        checkoutParams.subtitle,
                        checkoutParams.description,
                        checkoutParams.extra
                    )
                )
                .setEnvironment(environment)
                .hideGooglePay(checkoutParams.hideGooglePay)
                .forceNativePay(checkoutParams.forceNativePay)
                .build()

            VkPayCheckout.startCheckout(
                fragmentActivity.supportFragmentManager,
                transactionInfo,
                checkoutConfig
            )

            // The observer is registered after startCheckout, and its callback passes every
            // result, together with this request's order id, to handleCheckoutResult.
            resultDisposable = VkPayCheckout.observeCheckoutResult { result ->
                handleCheckoutResult(result, checkoutParams.orderId, method)
            }

        } catch (ex: JSONException) {
            bridge.reportError(method, VkAppsErrors.Client.INVALID_PARAMS)
        } catch (ex: IllegalArgumentException) {
            bridge.reportError(method, VkAppsErrors.Client.INVALID_PARAMS)
        } catch (ex: NoClassDefFoundError) {
            bridge.reportError(method, VkAppsErrors.Client.UNKNOWN_ERROR)
        }
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    private fun handleCheckoutResult(result: VkCheckoutResult, orderId: String?, type: JsApiMethodType) {
        // Results for other orders are ignored and leave the observer registered, so only the
        // matching order ends the subscription.
        if (result.orderId != orderId) return

        when (result) {
            is VkCheckoutSuccess -> bridge.reportSuccess(type, BaseWebBridge.successResponse())
            is VkCheckoutFailed -> {
                val errorReason = result.error.reason
                // User cancellation maps to USER_DENIED and a failed transaction maps to
                // UNKNOWN_ERROR, while every other reason is reported as INVALID_PARAMS, each with
                // the reason's description attached.
                val error = when (errorReason) {
                    VkCheckoutErrorReason.UserCancelled -> VkAppsErrors.Client.USER_DENIED
                    VkCheckoutErrorReason.TransactionFailed -> VkAppsErrors.Client.UNKNOWN_ERROR
                    else -> VkAppsErrors.Client.INVALID_PARAMS
                }
                bridge.reportError(type, error, result.error.reason.description)
            }
        }
        // Cleanup runs after every matching result, releasing the checkout's observer and dropping
        // the stored subscription so that later results are not forwarded.
        VkPayCheckout.releaseResultObserver()
        resultDisposable?.dispose()
        resultDisposable = null
    }

    private fun buildExtraOptions(
        needHold: Boolean,
        title: String,
        subtitle: String?,
        description: String?,
        extra: String?
    ): VkExtraPaymentOptions {
        // An empty title means no order description at all, so the subtitle is dropped even when
        // it is present.
        val orderDescription = if (title.isEmpty()) {
            VkOrderDescription.NoDescription
        } else {
            VkOrderDescription.Description(
                title,
                subtitle.toOptional()
            )
        }
        return VkExtraPaymentOptions(
            needHold,
            orderDescription,
            extra.toOptional(),
            description.toOptional()
        )
    }

    /**
     * Every one of the five keys must exist, and has() also returns true when a key's value is
     * JSON null.
     */
    private fun hasRequiredParams(params: JSONObject): Boolean {
        return params.has("merchant_id") &&
               params.has("merchant_signature") &&
               params.has("order_id") &&
               params.has("amount") &&
               params.has("currency")
    }

    private fun parseEnvironment(environmentName: String?, type: JsApiMethodType): VkPayCheckoutConfig.Environment? {
        return null
    }
}
