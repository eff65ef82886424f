/*
 * Declares suspend calls that await a payment status, with optional wait seconds, and that fetch a
 * confirmation result.
 */
package invoice

import app.payment3.ConfirmPaymentResult
import app.payment3.PaymentStatusPayload

interface InvoicePoller {
    suspend fun awaitResult(waitSec: Long?): kotlin.Result<PaymentStatusPayload>

    suspend fun fetchStatus(): Result<ConfirmPaymentResult>
}
