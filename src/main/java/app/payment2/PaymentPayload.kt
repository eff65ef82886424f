package app.payment2

/**
 * What a payment is for: a product or an application purchase.
 */
sealed interface PaymentPayload
