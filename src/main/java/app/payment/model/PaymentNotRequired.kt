/*
 * Singleton next step meaning no payment is needed.
 */
package app.payment.model

internal object PaymentNotRequired : PaymentNextStep()
