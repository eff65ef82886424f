/*
 * Drives the card saving screen. At construction the accept flag is taken from the config. Each
 * accept or decline logs the toggle, sets loading through a shared reducer and then opens web
 * payment. Back navigation picks a route from the screen the user came from.
 */
package com.obvator.welritec.paylibnative.ui.screens.cardsaving

import app.welritec.events.EventSink
import app.welritec.events.sendSaveCardToggled
import com.obvator.welritec.paylibnative.ui.common.viewmodel.BaseWelritecViewModel
import com.obvator.welritec.paylibnative.ui.routing.Screen
import com.obvator.welritec.paylibnative.ui.screens.webpayment.viewobjects.WebPaymentViewObject
import config.Config
import navigation.Router
import viewstate.CardSavingState

internal class CardSavingViewModel(
    private val router: Router,
    private val analytics: EventSink,
    private val config: Config
) : BaseWelritecViewModel<CardSavingState>() {

    /**
     * Replaces the false default from createInitialState with the value the config allows.
     */
    init {
        reduce {
            copy(
                isSaveCardAccepted = config.isSaveCardAllowed()
            )
        }
    }

    override fun createInitialState() = CardSavingState(
        isLoading = false,
        isSaveCardAccepted = false
    )

    fun handlePreviousScreen(previousScreen: Screen?) {
        // A null or any other screen falls back to goBack.
        when (previousScreen) {
            Screen.CARDS -> router.openCards()
            Screen.INVOICE_DETAILS -> router.openInvoiceDetails()
            else -> router.goBack()
        }
    }

    fun declineCardSaving() {
        analytics.sendSaveCardToggled(false)
        setSavingState()
        // Only the first argument differs from acceptCardSaving, which passes true.
        router.showWebPayment(WebPaymentViewObject(false, false, null, false))
    }

    fun acceptCardSaving() {
        analytics.sendSaveCardToggled(true)
        setSavingState()
        router.showWebPayment(WebPaymentViewObject(true, false, null, false))
    }

    private fun setSavingState() {
        reduce(SetSavingStateReducer)
    }

    // Marks the state as loading and keeps the card saving choice unchanged
    private object SetSavingStateReducer : (CardSavingState) -> CardSavingState {
        override fun invoke(state: CardSavingState): CardSavingState {
            return state.copy(isLoading = true)
        }
    }
}
