/*
 * Turns the payment state into the invoice screen's view state by copying one prebuilt default.
 * Idle and Loading show the invoice and the loader with payment ways hidden. Content hides the
 * loader and shows payment ways and the button. Any other state returns the default, which drops
 * the invoice and hides every section.
 */
package app.invoice2

import app.config.Config
import app.payment3.AsyncResult

internal class ViewStateMapperImpl(
    config: Config,
) :
    ViewStateMapper {

    /**
     * Built once at construction, so the sandbox and brand-info flags keep the config values read
     * at that moment.
     */
    private val defaultState = InvoiceDetailsViewState(
        invoice = null,
        isSandbox = config.isSandbox(),
        paymentButton = null,
        loadingViewVisible = false,
        invoiceDetailsVisible = false,
        paymentWaysVisible = false,
        needToLoadBrandInfo = config.hasBrandInfo().not(),
        offerInfoVisible = false
    )

    override fun createViewState(
        invoice: InvoiceVO?,
        state: AsyncResult<*>,
        paymentButton: InvoiceDetailsViewState.PaymentButton?,
        offerInfoVisible: Boolean,
    ): InvoiceDetailsViewState =
        when (state) {
            is AsyncResult.Idle, is AsyncResult.Loading ->
                defaultState.copy(
                    invoice = invoice,
                    invoiceDetailsVisible = true,
                    loadingViewVisible = true,
                    paymentWaysVisible = false,
                    offerInfoVisible = offerInfoVisible
                )
            is AsyncResult.Content -> {
                // Only this branch passes the button through, so while loading it stays null even
                // if the caller supplies one.
                defaultState.copy(
                    invoice = invoice,
                    paymentButton = paymentButton,
                    invoiceDetailsVisible = true,
                    loadingViewVisible = false,
                    paymentWaysVisible = true,
                    offerInfoVisible = offerInfoVisible
                )
            }
            else -> defaultState
        }
}
