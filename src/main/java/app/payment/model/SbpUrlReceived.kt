/*
 * Next step holding the payment form URL received for SBP.
 */
package app.payment.model

internal data class SbpUrlReceived(
    val formUrl: String,
) : PaymentNextStep()
