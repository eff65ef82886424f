/*
 * Holds the next payment step and an optional trace id, with equality defined by hand over both
 * fields. A null trace id equals only another null and adds 0 to the hash.
 */
package app.payment3

import app.payment.model.PaymentNextStep

class ConfirmPaymentResult(
    val paymentAction: PaymentNextStep,
    val traceId: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmPaymentResult) return false

        if (paymentAction != other.paymentAction) return false
        if (traceId != other.traceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentAction.hashCode()
        result = 31 * result + (traceId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ConfirmPaymentResult(paymentAction=$paymentAction, traceId=$traceId)"
}
