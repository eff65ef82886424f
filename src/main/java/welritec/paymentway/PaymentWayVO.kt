/*
 * Pairs a payment-way widget with whether it is selected.
 */
package welritec.paymentway

import com.obvator.welritec.paylibnative.ui.widgets.paymentways.e_2

data class PaymentWayVO(
    val widget: e_2.a_2,
    val selected: Boolean,
)
