/*
 * Builds the invoice screen's payment button from the payment way currently held in
 * SelectedWayHolder. One when expression picks the button action and a second picks its colours
 * and icon. Neither has an else branch, so a new PaymentWayType must be handled in both. When no
 * way is selected, no button is returned. The caller's action is the fallback for card, mobile
 * and, when config disables it, web payment.
 */
package app.invoice2

import app.billing2.BillingColors
import app.billing2.BillingSbolColors
import app.billing2.BillingStrings
import app.billing2.BillingTextColors
import app.config.Config
import app.paymentbutton.PaymentButtonStyle
import com.obvator.welritec.paylibnative.ui.common.view.CommonViewConstants
import com.obvator.welritec.paylibnative.ui.common.view.CommonViewConstants.ResourceAction
import com.obvator.welritec.paylibnative.ui.common.view.CommonViewConstants.WebPayAction
import com.obvator.welritec.paylibnative.ui.widgets.paymentways.e_2.a_2 as PaymentWayType
import welritec.payment.SelectedWayHolder

internal class PaymentButtonFactory(
    private val config: Config,
    private val paymentWaySelector: SelectedWayHolder,
) {
    /**
     * Reads selectedWay's value once, so a later change of way does not alter a button already
     * returned and the caller must call again to refresh it.
     */
    fun createPaymentButton(paymentAction: CommonViewConstants): InvoiceDetailsViewState.PaymentButton? =
        paymentWaySelector.selectedWay.value?.let { selectedPaymentType ->
            InvoiceDetailsViewState.PaymentButton(
                action =
                when (selectedPaymentType) {
                    // Both branded ways share one label, and only their styles below differ.
                    PaymentWayType.BISTRO, PaymentWayType.SBOLPAY -> ResourceAction(BillingStrings.sbolBistroPayLabel)
                    PaymentWayType.TBANK -> ResourceAction(BillingStrings.tbankPayLabel)
                    // Example: with web pay disabled in config, WEBPAY yields the caller's
                    // paymentAction, just like CARD.
                    PaymentWayType.WEBPAY -> if (config.isWebPayEnabled()) WebPayAction else paymentAction
                    PaymentWayType.MOBILE, PaymentWayType.CARD -> paymentAction
                },
                style =
                when (selectedPaymentType) {
                    // The background comes from BillingSbolColors, while the border and text
                    // colours come from BillingColors.
                    PaymentWayType.SBOLPAY ->
                        PaymentButtonStyle(
                            backgroundColorRes = BillingSbolColors.sbolBackground,
                            borderColorRes = BillingColors.sbolAccent,
                            iconStyle =
                            PaymentButtonStyle.IconStyle(
                                textColor = BillingColors.sbolTextColor,
                                iconRes = BillingStrings.sbolIconRes,
                            ),
                        )
                    // Unlike the branch above, the text colour comes from BillingTextColors.
                    PaymentWayType.BISTRO ->
                        PaymentButtonStyle(
                            backgroundColorRes = BillingColors.bistroBackground,
                            borderColorRes = BillingColors.bistroAccent,
                            iconStyle =
                            PaymentButtonStyle.IconStyle(
                                textColor = BillingTextColors.bistroTextColor,
                                iconRes = BillingStrings.bistroIconRes,
                            ),
                        )
                    PaymentWayType.TBANK ->
                        PaymentButtonStyle(
                            backgroundColorRes = BillingColors.tbankBackground,
                            borderColorRes = BillingColors.tbankAccent,
                            iconStyle =
                            PaymentButtonStyle.IconStyle(
                                textColor = BillingTextColors.tbankTextColor,
                                iconRes = BillingStrings.tbankIconRes,
                            ),
                        )
                    // Ways without a brand all share the default style, whichever action was
                    // chosen above.
                    PaymentWayType.WEBPAY, PaymentWayType.MOBILE, PaymentWayType.CARD ->
                        PaymentButtonStyle.defaultStyle()
                },
            )
        }
}
