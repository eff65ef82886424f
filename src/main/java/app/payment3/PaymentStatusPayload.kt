/*
 * Carries a payment status with a long-polling timeout flag, an optional user message, a trace id,
 * a subscription flag and a card number, and gives it value equality by hand. equals compares all
 * six fields. hashCode folds them in declaration order, multiplying the running total by 31 and
 * then adding each field's hash, with null adding 0 and the non-null flag adding 1 or 0.
 */
package app.payment3

import com.obvator.welritec.paylibdomain.api.entity.PaymentStatus

class PaymentStatusPayload(
    val paymentStatus: PaymentStatus,
    val isRequestWithLongPollingTimedOut: Boolean,
    val userMessage: String?,
    val traceId: String?,
    val isSubscription: Boolean?,
    val cardNumber: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentStatusPayload) return false

        if (paymentStatus != other.paymentStatus) return false
        if (isRequestWithLongPollingTimedOut != other.isRequestWithLongPollingTimedOut) return false
        if (userMessage != other.userMessage) return false
        if (traceId != other.traceId) return false
        if (isSubscription != other.isSubscription) return false
        if (cardNumber != other.cardNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentStatus.hashCode()
        result = 31 * result + (if (isRequestWithLongPollingTimedOut) 1 else 0)
        result = 31 * result + (userMessage?.hashCode() ?: 0)
        result = 31 * result + (traceId?.hashCode() ?: 0)
        // Because isSubscription is a nullable Boolean, null adds 0, while false and true add
        // Boolean's own hashes, 1237 and 1231, so all three values hash differently.
        result = 31 * result + (isSubscription?.hashCode() ?: 0)
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PaymentStatusPayload(paymentStatus=$paymentStatus" +
            ", isRequestWithLongPollingTimedOut=$isRequestWithLongPollingTimedOut" +
            ", userMessage=$userMessage" +
            ", traceId=$traceId" +
            ", isSubscription=$isSubscription" +
            ", cardNumber=$cardNumber)"
}
