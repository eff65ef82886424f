/*
 * Singleton next step meaning the payment is still being processed.
 */
package app.payment.model

internal object PaymentInProgress : PaymentNextStep()
