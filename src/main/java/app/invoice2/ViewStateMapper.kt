package app.invoice2

import app.payment3.AsyncResult

/**
 * Create view state
 */
internal interface ViewStateMapper {

    /**
     * Create view state
     *
     * @param invoice     Invoice view object
     * @param state       Current payment state
     * @param paymentButton Payment button view state
     * @param offerInfoVisible  Whether the offer information is visible
     */
    fun createViewState(
        invoice: InvoiceVO?,
        state: AsyncResult<*>,
        paymentButton: InvoiceDetailsViewState.PaymentButton?,
        offerInfoVisible: Boolean,
    ): InvoiceDetailsViewState
}
