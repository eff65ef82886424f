package applications

import app.payment.info.ApplicationInfo2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload of a buy-application answer: the ids of the purchase and invoice it created, both optional.
 */
@Serializable
internal class AppInfo(
    @SerialName("purchase_id") private val purchaseId: String? = null,
    @SerialName("invoice_id") private val invoiceId: String? = null,
) {
    fun toDomain(): ApplicationInfo2 = ApplicationInfo2(purchaseId = purchaseId, invoiceId = invoiceId)
}
