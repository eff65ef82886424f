/*
 * Next step holding the payment form URL received for TPay.
 */
package app.payment.model

internal data class TPayUrlReceived(
    val formUrl: String,
) : PaymentNextStep()
