/*
 * Top-level invoice value: an optional purchaser and delivery info, a list of invoice parameters,
 * a required order, a subscription flag and an optional partner client id. Only order and
 * isSubscription are public. equals and hashCode fold in every field, nesting into
 * InvoiceDeliveryInfo and through it into InvoiceDeliveryAddress.
 */
package app.invoice

public class InvoiceModel(

    private val purchaser: InvoicePurchaser?,

    private val deliveryInfo: InvoiceDeliveryInfo?,

    private val invoiceParams: List<InvoiceParam>,

    public val order: InvoiceOrder,

    public val isSubscription: Boolean,

    private val partnerClientId: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceModel) return false

        if (purchaser != other.purchaser) return false
        if (deliveryInfo != other.deliveryInfo) return false
        // List equality is element by element and order-sensitive, so the same parameters in a
        // different order make two models unequal.
        if (invoiceParams != other.invoiceParams) return false
        if (order != other.order) return false
        if (isSubscription != other.isSubscription) return false
        if (partnerClientId != other.partnerClientId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = purchaser?.hashCode() ?: 0
        result = 31 * result + (deliveryInfo?.hashCode() ?: 0)
        result = 31 * result + invoiceParams.hashCode()
        result = 31 * result + order.hashCode()
        // The flag adds 1 or 0 here, and the partnerClientId step then multiplies that by 31.
        result = 31 * result + (if (isSubscription) 1 else 0)
        result = 31 * result + (partnerClientId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "InvoiceModel(" +
            "purchaser=$purchaser, " +
            "deliveryInfo=$deliveryInfo, " +
            "invoiceParams=$invoiceParams, " +
            "order=$order, " +
            "isSubscription=$isSubscription, " +
            "partnerClientId=$partnerClientId)"

}
