/*
 * Public triple of an operation type with its code and value strings.
 */
package app.payment.model

import com.obvator.welritec.paylibpayment.api.domain.entity.PaymentOperationType

public data class PaymentOperation(
    public val operation: PaymentOperationType,
    public val code: String,
    public val value: String,
)
