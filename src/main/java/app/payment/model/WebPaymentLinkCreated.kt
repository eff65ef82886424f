/*
 * Next step holding the web payment link once created.
 */
package app.payment.model

internal data class WebPaymentLinkCreated(
    val webPaymentLink: String,
) : PaymentNextStep()
