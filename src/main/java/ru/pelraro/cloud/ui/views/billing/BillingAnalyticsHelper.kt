package ru.pelraro.cloud.ui.views.billing

import android.app.Application
import android.content.Context
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report

/**
 * Sends the events of the tariff screens: opening and leaving them, the chosen product, buy taps
 * and purchases. Every event carries the source the screen was opened from.
 */
class BillingAnalyticsHelper(storeHelper: StoreBillingHelper?) {

    constructor(application: Application?) : this(null as StoreBillingHelper?)

    private var productId: String? = null
    private var transitionSource: String? = null

    fun setSource(source: String?) {
        Companion.source = source
    }

    fun setTransitionSource(source: String?) {
        transitionSource = source
    }

    fun setProductId(productId: String?) {
        this.productId = productId
    }

    fun onProductSelected(productId: String?) = setProductId(productId)

    fun onScreenOpened() = send("billing_screen_open", "transition" to transitionSource)

    fun onScreenShown() = send("billing_screen_shown")

    fun onScreenStop() = send("billing_screen_close")

    fun trackBuyClick() = send("billing_buy_click", "product" to productId)

    fun onBuyClicked() = trackBuyClick()

    fun trackPurchase(purchase: Any?) = send("billing_purchase", "product" to productId)

    fun onPurchase(purchase: Any?) = trackPurchase(purchase)

    enum class ExitType { Burger, Back, Swipe }

    companion object {
        private var source: String? = null

        private fun send(name: String, vararg params: Pair<String, String?>) {
            val values = mutableMapOf("source" to (source ?: "none"))
            params.forEach { (key, value) -> if (value != null) values[key] = value }
            ReportDsl.namedWithParams(name, values).report()
        }

        fun setSource(value: String?) {
            source = value
        }

        /** The screen starts counting with no source until one is set. */
        @JvmStatic
        fun init(context: Context?) {
            source = null
        }

        @JvmStatic
        fun onScreenStart() = send("billing_screen_start")

        /** The user left the tariffs by the given way (an ExitType name). */
        @JvmStatic
        fun y(context: Context?, exitType: String) = send("billing_screen_exit", "exit" to exitType)

        @JvmStatic
        fun reportTapYearButton(button: String?) = send("billing_year_button_tap", "button" to button)

        @JvmStatic
        fun reportClick(element: String) = send("billing_click", "element" to element)

        @JvmStatic
        fun sendDesignEvent(design: String) = send("billing_design", "design" to design)

        @JvmStatic
        fun logSku(application: Application?, sku: String?) = send("billing_sku", "sku" to sku)

        @JvmStatic
        fun trackPurchaseSku(application: Application?, sku: String?) = send("billing_purchase_success", "sku" to sku)

        @JvmStatic
        fun trackSkuPurchase(application: Application?, sku: String?) = trackPurchaseSku(application, sku)

        @JvmStatic
        fun trackPurchaseSuccess(application: Application?, sku: String?) = trackPurchaseSku(application, sku)

        @JvmStatic
        fun logPurchaseSuccess(application: Application?, sku: String?) = trackPurchaseSku(application, sku)

        @JvmStatic
        fun trackPurchaseProduct(productId: String?) = send("billing_purchase_product", "product" to productId)

        @JvmStatic
        fun trackPurchase(productId: String?) = trackPurchaseProduct(productId)
    }
}
