/*
 * Runs the payment success screen. initialize stores the return code and amount label, then either
 * loads invoice details first or directly schedules an automatic finish, and sets the button label
 * and info message. The screen finishes in one of two ways: the user clicks, or a 3000 ms delay
 * flow emits. Both paths report paymentReturnCode to finishCodeReceiver and close the router. That
 * code is shared mutable state set only in initialize, so initialize must run first for either
 * path to report the intended code.
 */
package com.obvator.welritec.paylibnative.ui.screens.paymentsuccess

import resources.string
import app.dispatchers2.DispatcherProvider
import app.payment4.PaymentResultSource
import app.welritec.events.EventSink
import app.welritec.events.PaymentMethodSource
import app.welritec.events.sendCardOpened
import app.welritec.events.sendNewPaymentOpened
import app.welritec.events.sendPaymentMethodSelected
import mappers.mapInvoice
import navigation.Router
import config.Config
import invoice.InvoiceHolder
import com.obvator.welritec.paylibnative.ui.analytics.AnalyticsPaymentMethod
import com.obvator.welritec.paylibnative.ui.common.ErrorType
import com.obvator.welritec.paylibnative.ui.common.viewmodel.BaseWelritecViewModel
import state.PaymentSuccessState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

internal class PaymentSuccessViewModel(
    private val analytics: EventSink,
    private val coroutineDispatchers: DispatcherProvider,
    private val invoiceHolder: InvoiceHolder,
    private val finishCodeReceiver: PaymentResultSource,
    private val router: Router,
    private val config: Config,
    private val paymentMethodProvider: PaymentMethodSource
) : BaseWelritecViewModel<PaymentSuccessState>() {

    /**
     * Stays null until initialize sets it. It is passed unchanged to notifyPaymentComplete on both
     * finish paths.
     */
    private var paymentReturnCode: ErrorType? = null
    private var paymentVisibleAmountLabel: String? = null

    /**
     * Methods for which subscriptions get the subscription info message. MOBILE is checked earlier
     * in getInfoMessage, so it wins regardless of this list.
     */
    private val subscriptionPaymentTypes = listOf(
        AnalyticsPaymentMethod.NEW,
        AnalyticsPaymentMethod.SBOLPAY
    )

    /**
     * Starts with no invoice and no info message; initialize fills these in later.
     */
    override fun createInitialState(): PaymentSuccessState {
        return PaymentSuccessState(
            invoice = null,
            isButtonEnabled = true,
            isSaveCardEnabled = false,
            buttonLabel = string.welritec_native_finish_button,
            infoMessage = null
        )
    }

    fun initialize(
        isInvoiceDetailsShouldBeShown: Boolean,
        paymentReturnCode: ErrorType?,
        paymentVisibleAmountLabel: String?,
        isSubscription: Boolean,
        additionalMessage: String?
    ) {
        // Assigned before either branch starts, so the invoice mapping and both finish paths read
        // the new values.
        this.paymentReturnCode = paymentReturnCode
        this.paymentVisibleAmountLabel = paymentVisibleAmountLabel

        // Both branches reach requestPaymentFinish. With details, it is called from inside the
        // invoice handling, after the invoice is written into state.
        if (isInvoiceDetailsShouldBeShown) {
            getInvoiceDetails()
        } else {
            requestPaymentFinish()
        }

        mutableState.update { state ->
            state.copy(
                buttonLabel = when (isSubscription) {
                    true -> string.welritec_native_finish_and_back_to_offer_button
                    else -> string.welritec_native_finish_button
                },
                infoMessage = getInfoMessage(isSubscription, additionalMessage)
            )
        }
    }

    fun onFinishClicked() {
        analytics.sendCardOpened()
        finishCodeReceiver.notifyPaymentComplete(paymentReturnCode)
        router.close()
    }

    private fun getInfoMessage(
        isSubscription: Boolean,
        additionalMessage: String?
    ): Pair<Int?, String?> {
        // Branch order matters. For example, isSubscription true with method MOBILE yields the
        // 10-minute message and drops additionalMessage. The first element of the pair is a string
        // resource, and the second is optional extra text.
        return when {
            // Оплата через номер телефона
            paymentMethodProvider.getAnalyticsPaymentMethod() == AnalyticsPaymentMethod.MOBILE -> {
                Pair(string.welritec_native_info_message_payment_after_10_min, null)
            }

            // For example, isSubscription true with SBOLPAY gives the subscription message plus
            // additionalMessage. True with a method outside the list falls through to the else
            // branch, which yields (null, null).
            isSubscription && isSubscriptionPayment() -> {
                Pair(string.welritec_native_info_message_payment_subscription, additionalMessage)
            }

            else -> {
                Pair(null, null)
            }
        }
    }

    private fun isSubscriptionPayment(): Boolean {
        return subscriptionPaymentTypes.contains(paymentMethodProvider.getAnalyticsPaymentMethod())
    }


    fun getInvoiceDetails() {
        invoiceHolder.invoiceFlow
            .map { invoice -> mapInvoice(invoice, false) }
            .doOnEach { invoice ->
                reduceState {
                    // A non-null label replaces the invoice's own visibleAmount. The button is
                    // disabled whenever test mode is on.
                    copy(
                        invoice = invoice.copy(
                            visibleAmount = paymentVisibleAmountLabel ?: invoice.visibleAmount
                        ),
                        isButtonEnabled = config.isTestMode().not(),
                        isSaveCardEnabled = config.isSaveCardEnabled()
                    )
                }
                requestPaymentFinish()
            }
    }

    private fun requestPaymentFinish() {
        analytics.sendPaymentMethodSelected(paymentMethodProvider.getAnalyticsPaymentMethod())

        // A cold flow that waits PAYMENT_SUCCESS_FINISH_DELAY on the computation dispatcher, then
        // emits a single Unit.
        val delayFlow: Flow<Unit> = flow {
            delay(PAYMENT_SUCCESS_FINISH_DELAY)
            emit(Unit)
        }.flowOn(coroutineDispatchers.computationDispatcher)

        // Runs after the delay and ends the screen the same way onFinishClicked does, but with a
        // different analytics event.
        delayFlow.doOnEach {
            analytics.sendNewPaymentOpened()
            finishCodeReceiver.notifyPaymentComplete(paymentReturnCode)
            router.close()
        }
    }

    companion object {
        /**
         * Milliseconds, since the value is passed to delay.
         */
        private const val PAYMENT_SUCCESS_FINISH_DELAY = 3000L
    }
}
