/*
 * Sealed base of next steps, so a when over its subclasses is exhaustive.
 */
package app.payment.model

sealed class PaymentNextStep
