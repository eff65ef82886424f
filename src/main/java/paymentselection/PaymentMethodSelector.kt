package paymentselection

import app.payment.model.PaymentOption

/**
 * Keeps the payment method the user picked; null until one is picked.
 */
public interface PaymentMethodSelector {
    public fun getSelectedMethod(): PaymentOption?

    public fun selectMethod(method: PaymentOption)
}
