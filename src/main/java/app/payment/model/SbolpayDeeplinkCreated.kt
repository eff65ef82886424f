/*
 * Next step holding the deeplink created for Sbolpay payment.
 */
package app.payment.model

internal data class SbolpayDeeplinkCreated(
    val deeplink: String,
) : PaymentNextStep()
