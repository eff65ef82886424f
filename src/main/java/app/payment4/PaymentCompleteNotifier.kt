/*
 * Forwards a payment-complete signal to one registered listener; signals sent before setListener
 * is called are dropped.
 */
package app.payment4

class PaymentCompleteNotifier {
    private var listener: PaymentCompleteListener? = null

    interface PaymentCompleteListener {
        fun onPaymentComplete()
    }

    fun notifyPaymentComplete() {
        listener?.onPaymentComplete()
    }

    fun setListener(listener: PaymentCompleteListener) {
        this.listener = listener
    }
}
