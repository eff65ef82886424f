/*
 * Singleton next step meaning the payment has finished.
 */
package app.payment.model

internal object PaymentCompleted : PaymentNextStep()
