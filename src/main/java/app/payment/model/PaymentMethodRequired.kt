/*
 * Next step carrying the invoice that still needs a payment method.
 */
package app.payment.model

import com.obvator.welritec.paylibpayment.api.domain.entity.Invoice

internal data class PaymentMethodRequired(
    val invoice: Invoice,
) : PaymentNextStep()
