/*
 * Reads purchase_id and invoice_id from JSON and turns them into a PaymentPayload.
 */
package app.payment.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payment.PaymentPayload

@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.subscriptions.ChangePaymentMethodPayloadJson")
data class ChangePaymentMethodPayloadJson (
  @SerialName("purchase_id")
  private val purchaseId: String? = null,
  @SerialName("invoice_id")
  private val invoiceId: String? = null,
) {
  /**
   * Missing keys decode to null, so their absence surfaces only here as an IllegalStateException;
   * purchaseId is passed first and invoiceId second.
   */
  fun toRequest(): PaymentPayload {
    return PaymentPayload(
      checkNotNull(purchaseId) { "purchaseId не должен быть null" },
      checkNotNull(invoiceId) { "invoiceId не должен быть null" }
    )
  }
}
