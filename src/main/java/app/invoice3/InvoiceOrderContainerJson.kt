package app.invoice3

import app.invoice.InvoiceModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.invoice.InvoiceOrderContainerJson")
data class InvoiceOrderContainerJson(
    val purchaser: InvoicePurchaserJson? = null,
    @SerialName("delivery_info") val deliveryInfo: InvoiceDeliveryInfoJson? = null,
    @SerialName("invoice_params") val invoiceParams: List<InvoiceParamJson>? = null,
    val order: InvoiceOrderJson? = null,
    @SerialName("is_subscription") val isSubscription: Boolean? = null,
    @SerialName("partner_client_id") val partnerClientId: String? = null
) {
    fun toDomain(): InvoiceModel? {
        val purchaserDomain = purchaser?.toDomain()
        val deliveryInfoDomain = deliveryInfo?.toDomain()
        // An absent parameter list becomes empty, so the model never receives null here.
        val invoiceParamsDomain = invoiceParams?.map { it.toDomain() } ?: emptyList()
        // Returns null before building anything if order is null or converts to null.
        val orderDomain = order?.toDomain() ?: return null

        // A missing is_subscription flag defaults to false.
        return InvoiceModel(
            purchaser = purchaserDomain,
            deliveryInfo = deliveryInfoDomain,
            invoiceParams = invoiceParamsDomain,
            order = orderDomain,
            isSubscription = isSubscription ?: false,
            partnerClientId = partnerClientId
        )
    }
}
