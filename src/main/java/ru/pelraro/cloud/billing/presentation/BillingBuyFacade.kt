/*
 * Drives one store purchase through numbered steps and publishes every state change as a single
 * event. buy saves the sku details in SavedStateHandle, then asks the interactor to validate them
 * and launch the purchase. The store's result is passed to validate, which matches it against the
 * saved sku, posts it to the interactor under SEND_PURCHASES, reports analytics and emits a
 * success state. Failures on either path go through handleError, which treats store error code 1
 * as a cancel. All state changes pass through setState, so currentState always equals the last
 * emitted event.
 */
package ru.pelraro.cloud.billing.presentation

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import app.livedata2.MutableSingleEvent
import app.livedata2.SingleEventLiveData
import io.reactivex.disposables.Disposable
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.billing.exceptions.BuyGooglePlayException
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.interactor.StoreBillingInteractor
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.library.utils.logs.LoggerProxy
import store.StoreBuyResult
import billing.BillingDependencies

/**
 * Фасад для покупки товара, текущий товар сохраняется в SavedStateHandle
 */
class BillingBuyFacade(
    private val interactor: StoreBillingInteractor,
    private val billingHelper: StoreBillingHelper,
    private val savedStateHandle: SavedStateHandle,
) {
    /**
     * Step records the stage reached; cancel and error states keep it, so logs and observers can
     * tell where the flow stopped.
     */
    enum class Step {
        NONE,
        CREATE_INTENT,
        GOOGLE_PLAY_BUY,
        SEND_PURCHASES
    }

    data class State(
        val step: Step,
        val isLoading: Boolean = false,
        val isSuccess: Boolean = false,
        val isCancel: Boolean = false,
        val error: Exception? = null,
        val data: SendPurchaseDetailsStateExt? = null
    ) {
        /**
         * withCancel and withError build a fresh State that keeps only step, so isLoading,
         * isSuccess and data fall back to defaults. withStep instead copies, changing only step
         * and isLoading.
         */
        fun withCancel() = State(step = this.step, isCancel = true)
        fun withError(error: Exception) = State(step = this.step, error = error)
        fun withStep(step: Step) = copy(step = step, isLoading = true)

        /**
         * Built from scratch, so isLoading ends as false on success.
         */
        fun withResult(step: Step, data: SendPurchaseDetailsStateExt) =
            State(step = step, isSuccess = true, data = data)

        companion object {
            private val INITIAL = State(
                step = Step.NONE
            )

            // Returns the same shared instance on every read.
            val initial
                get() = INITIAL
        }
    }

    companion object {
        /**
         * Key under which the sku details of the purchase in progress survive process recreation.
         */
        private const val KEY_CURRENT_BUY = "KEY_CURRENT_BUY"
    }

    private var disposable: Disposable? = null

    private val mutableStateEvents: MutableSingleEvent<State> = MutableSingleEvent()
    val stateEvents: SingleEventLiveData<State> = mutableStateEvents

    private var currentState = State.initial

    /**
     * Восстанавливаем данные покупки из SavedStateHandle
     */
    private var currentSkuDetails: CloudSkuDetails? =
        savedStateHandle.get<CloudSkuDetails?>(KEY_CURRENT_BUY)

    private fun trackPurchase(
        state: SendPurchaseDetailsStateExt,
        skuDetails: CloudSkuDetails
    ) {
        // Sizes under 1024 are reported in gb, others in whole terabytes: 512 gives "512gb", 2048
        // gives "2tb".
        val sizeGb = skuDetails.spaceSizeGb
        // Any period other than MONTHLY is reported as "yearly".
        val isMonthly =
            skuDetails.subscriptionPeriod == ProductPeriod.MONTHLY
        BillingAnalyticsReporter.sendPurchaseDetail(
            // цена из микроединиц
            skuDetails.priceMicros / 1000000,
            "payment_new",
            "purchase",
            if (sizeGb < 1024) "${sizeGb}gb" else "${(sizeGb / 1024L)}tb",
            if (isMonthly) "monthly" else "yearly",
            skuDetails.currencyCode
        )
        // The success flag comes from the status returned by postBuy.
        BillingDependencies.instance.purchaseTracker.notifyPurchaseResult(skuDetails, state.status.isSuccess())
    }

    private fun cancelPurchase() {
        LoggerProxy.log(this, "[Billing] purchase cancel ${currentState.step}")
        setState(currentState.withCancel())
    }

    private fun handleError(
        e: Exception,
        productId: String?,
        purchase: CloudPurchase?
    ) {
        LoggerProxy.logException(e)
        // 1 — отмена покупки пользователем
        if (e is BuyGooglePlayException && e.errorCode == 1) {
            cancelPurchase()
            return
        }
        // A failure is reported only if a product id or purchase is known. The id falls back to
        // the purchase sku, then to "none".
        if (productId != null || purchase != null) {
            BillingAnalyticsReporter.onPurchaseSendFailed(
                billingHelper.getStoreType(),
                productId ?: purchase?.sku ?: "none",
                purchase,
                null,
                e,
            )
        }
        // The step stays as it was, marking the stage that failed.
        setState(currentState.withError(e))
    }

    /**
     * The field is updated before emitting, so the with* calls always build on the last published
     * state.
     */
    private fun setState(state: State) {
        currentState = state
        mutableStateEvents.setValue(state)
    }

    suspend fun buy(activity: Activity, skuDetails: CloudSkuDetails) {
        try {
            LoggerProxy.log(this, "[Billing] preBuy start")
            // The sku details are saved before any call that can throw, so validate can still
            // match the result if the process is recreated while the store screen is open.
            savedStateHandle[KEY_CURRENT_BUY] = skuDetails
            currentSkuDetails = skuDetails
            setState(currentState.withStep(Step.CREATE_INTENT))
            // If validation throws, the store is never launched and the error is reported under
            // CREATE_INTENT.
            interactor.validateSkuDetails(skuDetails)
            LoggerProxy.log(this, "[Billing] preBuy success")
            LoggerProxy.log(this, "[Billing] buy start")
            setState(currentState.withStep(Step.GOOGLE_PLAY_BUY))
            interactor.buy(activity, skuDetails)
        } catch (e: Exception) {
            LoggerProxy.log(this, "[Billing] buy error ${currentState.step}")
            // Only the product id is known here; no purchase exists yet.
            handleError(e, skuDetails.productId, null)
        }
    }

    fun dispose() {
        disposable?.dispose()
    }

    /**
     * Returns false only when no sku details are saved or the purchase sku does not match them.
     * Success, cancel and handled errors all return true.
     */
    suspend fun validate(storeBuyResult: StoreBuyResult): Boolean {
        try {
            if (storeBuyResult.error != null) {
                // Rethrowing sends store errors into the catch below, so they share handleError,
                // including the code-1 cancel check.
                throw storeBuyResult.error
            }
            if (storeBuyResult.isCancel) {
                cancelPurchase()
                return true
            }
            val skuDetails = currentSkuDetails
            // error() throws an IllegalStateException, which the catch below reports like any
            // other failure.
            val purchase = storeBuyResult.purchase ?: error("cloudPurchase is null")

            // The match ignores case: "Cloud_100" matches "cloud_100".
            if (skuDetails != null && purchase.sku.equals(skuDetails.productId, true)) {
                LoggerProxy.log(this, "[Billing] buy success")
                LoggerProxy.log(this, "[Billing] validate purchase start")
                setState(currentState.withStep(Step.SEND_PURCHASES))
                val status =
                    interactor.postBuy(skuDetails = purchase, source = "billing_buy_facade")
                LoggerProxy.log(this, "[Billing] validate purchase success")
                val purchaseState = SendPurchaseDetailsStateExt(
                    status = status,
                    sku = purchase.sku!!,
                    purchase = purchase,
                    skuDetails = skuDetails
                )
                trackPurchase(purchaseState, skuDetails)
                // Success ends at SEND_PURCHASES with isSuccess set and the purchase data
                // attached.
                setState(currentState.withResult(Step.SEND_PURCHASES, purchaseState))
            } else {
                // Не получилось сопоставить
                return false
            }
            return true
        } catch (e: Exception) {
            LoggerProxy.log(this, "[Billing] send purchase error ${currentState.step} productId = ${currentSkuDetails?.productId ?: storeBuyResult.purchase?.sku}")
            // The saved product id is reported when present; otherwise handleError falls back to
            // the sku of the store's purchase.
            handleError(e, currentSkuDetails?.productId, storeBuyResult.purchase)
            return true
        }
    }
}
