/*
 * Pairs an optional SourceState with the PaymentResult that a payment deeplink carries.
 */
package payment2

data class DeeplinkDetails(
    val sourceState: SourceState?,
    val deeplinkPaymentType: PaymentResult
)
