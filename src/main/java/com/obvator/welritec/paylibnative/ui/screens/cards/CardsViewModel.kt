/*
 * Builds the cards screen state from three streams: the stored card list, the current invoice and
 * the card-update value. It also turns user taps into storage, routing and analytics calls. The
 * init block subscribes to the combined stream and to the widget event stream, then starts the
 * widget and reports the wallet opening. onCleared disposes the widget. Widget failures are not
 * kept in state; they open a separate error screen that routes back to CARDS.
 */
package com.obvator.welritec.paylibnative.ui.screens.cards

import androidx.lifecycle.viewModelScope
import app.payment.PaymentCard
import app.payment.VolatileFlag
import cardsstate.CardsViewState
import cards.CardStorage
import com.obvator.welritec.paylibnative.ui.common.ErrorType
import com.obvator.welritec.paylibnative.ui.common.viewmodel.BaseWelritecViewModel
import com.obvator.welritec.paylibnative.ui.routing.RoutingTarget
import com.obvator.welritec.paylibnative.ui.routing.RoutingType
import com.obvator.welritec.paylibnative.ui.routing.Screen
import com.obvator.welritec.paylibnative.ui.screens.paymenterror.ErrorScreenData
import com.obvator.welritec.paylibnative.ui.screens.webpayment.viewobjects.WebPaymentViewObject
import com.obvator.welritec.paylibnative.ui.widgets.paymentways.PaymentWayItem
import com.obvator.welritec.paylibpayment.api.domain.entity.PaymentWay
import errors.ErrorEvent
import errors.ErrorState
import invoice.InvoiceHolder
import mappers.toErrorData
import mappers.toErrorView
import mappers.toInvoiceVO
import mappers.toPaymentCard
import navigation.Router
import app.welritec.events.EventSink
import app.welritec.events.sendPayClicked
import app.welritec.events.sendRetryClicked
import app.welritec.events.sendWalletOpened
import paylibconfig.Config
import paymentitems.PaymentItem
import paymentitems.withSelectedCardId
import app.payment4.PaymentResultSource
import welritec.payment.SelectedWayHolder
import resources.Strings
import sbolpay.SbolPayEvent
import sbolpay.SbolPayWidgetHandler
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
class CardsViewModel(
    private val finishCodeReceiver: PaymentResultSource,
    private val invoiceHolder: InvoiceHolder,
    private val router: Router,
    private val sbolPayWidgetHandler: SbolPayWidgetHandler,
    private val config: Config,
    private val loyaltyStateHolder: VolatileFlag,
    private val analytics: EventSink,
    private val paymentWaySelector: SelectedWayHolder,
    private val cardsHolder: CardStorage,
) : BaseWelritecViewModel<CardsViewState>() {

    /**
     * Each new card list restarts the invoice subscription, and each new card and invoice pair
     * restarts the update subscription. So nothing reaches the state until all three sources have
     * emitted, and repeated equal update values are dropped. The value of current.isEnable() is
     * what withSelectedCardId receives to mark the chosen item.
     */
    init {
        // Подписываемся на изменения списка карт, счёта и выбранной карты
        doOnEach(
            cardsHolder.observeCards()
                .map { list -> list.map { it.toPaymentCard() } }
                .flatMapLatest { cards ->
                    invoiceHolder.observeInvoice()
                        .map { invoice -> cards to invoice }
                }
                .flatMapLatest { (cards, invoice) ->
                    cardsHolder.observeCardUpdates()
                        .distinctUntilChanged()
                        .map { current -> Triple(cards, invoice, current) }
                }
                .map { (cards, invoice, current) ->
                    withSelectedCardId(cards, current.isEnable()) to invoice
                }
        ) { (cards, invoice) ->
            val hasNewCard = invoice.paymentWays.any { it.type == PaymentWay.Type.NEW }
            // hasValidCards is the negation of config.isEmpty(), and the invoice is always mapped
            // with withLoyalty = false. The title depends only on isSbolEnabled.
            reduceState {
                copy(
                    paymentItems = cards,
                    hasNewPaymentWay = hasNewCard,
                    invoice = invoice.toInvoiceVO(withLoyalty = false),
                    hasValidCards = !config.isEmpty(),
                    isLoyaltyEnabled = config.isLoyaltyEnabled(),
                    titleRes = if (config.isSbolEnabled()) Strings.welritec_cards_screen_title
                    else Strings.welritec_cards_screen_payment_title
                )
            }
        }

        // Started clears any shown error type. Failed and ErrorEvent both navigate away through
        // showError instead of writing the error into state.
        doOnEach(sbolPayWidgetHandler.events()) {
            when (it) {
                is SbolPayEvent.Started -> reduceState { copy(errorType = ErrorState.None) }
                is SbolPayEvent.Failed -> showError(it.error)
                is ErrorEvent -> showError(it.error)
            }
        }

        // The widget starts once here. startSbolPayWidget lets the screen start it again later.
        sbolPayWidgetHandler.start()

        analytics.sendWalletOpened()
    }

    /**
     * Every item whose card equals the given card becomes selected and all other items are
     * cleared. Two equal cards would therefore both be marked.
     */
    private fun markSelectedCard(
        paymentItems: List<PaymentItem>,
        card: PaymentCard
    ): List<PaymentItem> =
        paymentItems.asSequence().map { it.copy(isSelected = it.card == card) }.toList()

    /**
     * This is the state shown before the combined stream first emits: no items, no invoice, no
     * error and the payment title.
     */
    override fun createInitialState(): CardsViewState {
        return CardsViewState(
            paymentItems = emptyList(),
            hasNewPaymentWay = false,
            errorType = ErrorState.None,
            invoice = null,
            hasValidCards = true,
            isLoyaltyEnabled = false,
            titleRes = Strings.welritec_cards_screen_payment_title,
        )
    }

    fun startSbolPayWidget() {
        sbolPayWidgetHandler.start()
    }

    fun cardSelected(card: PaymentCard) {
        viewModelScope.launch {
            // The flag is read once, before removeCard runs, so it reflects the update value from
            // before this selection. For example, if the latest update reports card 7 and card 7
            // is tapped, the flag is true and the loyalty flag is kept.
            val currentFlagIsEnable =
                cardsHolder.observeCardUpdates().distinctUntilChanged().first().isEnable() == card.id
            cardsHolder.removeCard(card.id)
            reduceState {
                copy(paymentItems = markSelectedCard(paymentItems, card))
            }
            // The loyalty flag is reset only when the tapped card differs from the one the update
            // stream reported.
            if (!currentFlagIsEnable) {
                loyaltyStateHolder.resetFlag()
            }
            router.back()
        }
    }

    override fun onCleared() {
        // The widget is disposed before the base class clears, so no widget events outlive the
        // screen.
        sbolPayWidgetHandler.dispose()
        super.onCleared()
    }

    fun onFinishClick() {
        // The result source is notified before the router finishes the flow.
        finishCodeReceiver.notifyPaymentComplete()
        router.finish()
    }

    private fun showError(error: Throwable) {
        val errorView = error.toErrorView()
        router.navigate(
            ErrorScreenData(
                info = error.toErrorData(),
                routing = RoutingTarget(screenTarget = RoutingType.CARDS, viewAction = errorView),
                errorType = ErrorType.UNHANDLED_FORM_ERROR
            )
        )
    }

    fun onAddCardClick() {
        router.back()
    }

    fun onAddAndPayButtonClick() {
        // The web payment way is selected before either branch runs.
        paymentWaySelector.selectWay(PaymentWayItem.Type.WEBPAY)

        if (config.isSbolEnabled()) {
            analytics.sendPayClicked()
            router.navigateNext()
        } else {
            analytics.sendRetryClicked()
            // One invoice value is read. If the loyalty flow is on and that invoice has no loyalty
            // available, the CARDS screen is opened. In every other case the web payment view is
            // shown.
            viewModelScope.launch {
                val invoiceVO = invoiceHolder.observeInvoice().first()
                val loyaltyAvailable = invoiceVO.isLoyaltyAvailable()
                if (config.isLoyaltyFlowEnabled() && loyaltyAvailable.not()) {
                    router.open(Screen.CARDS)
                } else {
                    router.show(WebPaymentViewObject(false, false, null, false))
                }
            }
        }
    }
}
