/*
 * Groups an optional InvoiceDeliveryAddress with optional type and description text into one value
 * compared field by field.
 */
package app.invoice

public class InvoiceDeliveryInfo(

    private val address: InvoiceDeliveryAddress?,

    private val type: String?,

    private val description: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceDeliveryInfo) return false

        // Address equality delegates to InvoiceDeliveryAddress.equals, so two infos match only if
        // both addresses are null or their country, city and address text all match.
        if (address != other.address) return false
        if (type != other.type) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "InvoiceDeliveryInfo(" +
            "address=$address, " +
            "type=$type, " +
            "description=$description)"

}
