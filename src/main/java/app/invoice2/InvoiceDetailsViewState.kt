/*
 * Immutable snapshot of the invoice screen, holding the invoice, an optional payment button and
 * visibility flags, produced by ViewStateMapperImpl.
 */
package app.invoice2

import app.paymentbutton.PaymentButtonStyle
import com.obvator.welritec.paylibnative.ui.common.view.CommonViewConstants

internal data class InvoiceDetailsViewState(
    val invoice: InvoiceVO?,
    val paymentButton: PaymentButton?,
    val invoiceDetailsVisible: Boolean,
    val loadingViewVisible: Boolean,
    val paymentWaysVisible: Boolean,
    val needToLoadBrandInfo: Boolean,
    val isSandbox: Boolean,
    val offerInfoVisible: Boolean,
) {
    /**
     * PaymentButtonFactory picks both the action and the style from the selected payment way.
     */
    data class PaymentButton(
        val action: CommonViewConstants,
        val style: PaymentButtonStyle,
    )
}
