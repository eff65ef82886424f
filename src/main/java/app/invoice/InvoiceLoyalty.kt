/*
 * Describes a loyalty offer on a card: service code and name, change rate, balance, optional min
 * and max amounts, display texts and an image. serviceCode, minAmount, maxAmount, visualAmount,
 * label and visualLabel are public; the rest are private but still count in equality, hashing and
 * printing. InvoiceCard holds one of these, so a card's equality depends on all eleven fields
 * here.
 */
package app.invoice

/**
 * Only serviceCode, serviceName and changeRate are non-null; each of the eight other fields may be
 * null and contributes 0 to the hash when it is.
 */
public class InvoiceLoyalty(

    public val serviceCode: String,

    private val serviceName: String,

    private val changeRate: Double,

    private val balance: Int?,

    public val minAmount: Int?,

    public val maxAmount: Int?,

    public val visualAmount: String?,

    public val label: String?,

    public val visualLabel: String?,

    private val actionMessage: String?,

    private val image: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceLoyalty) return false

        if (serviceCode != other.serviceCode) return false
        if (serviceName != other.serviceName) return false
        if (changeRate != other.changeRate) return false
        if (balance != other.balance) return false
        if (minAmount != other.minAmount) return false
        if (maxAmount != other.maxAmount) return false
        if (visualAmount != other.visualAmount) return false
        if (label != other.label) return false
        if (visualLabel != other.visualLabel) return false
        if (actionMessage != other.actionMessage) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        var result = serviceCode.hashCode()
        result = 31 * result + serviceName.hashCode()
        // changeRate is a non-null Double, so its contribution comes from Double.hashCode, which
        // is derived from the value's bit pattern.
        result = 31 * result + changeRate.hashCode()
        result = 31 * result + (balance?.hashCode() ?: 0)
        result = 31 * result + (minAmount?.hashCode() ?: 0)
        result = 31 * result + (maxAmount?.hashCode() ?: 0)
        result = 31 * result + (visualAmount?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (visualLabel?.hashCode() ?: 0)
        result = 31 * result + (actionMessage?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "InvoiceLoyalty(" +
            "serviceCode=$serviceCode, " +
            "serviceName=$serviceName, " +
            "changeRate=$changeRate, " +
            "balance=$balance, " +
            "minAmount=$minAmount, " +
            "maxAmount=$maxAmount, " +
            "visualAmount=$visualAmount, " +
            "label=$label, " +
            "visualLabel=$visualLabel, " +
            "actionMessage=$actionMessage, " +
            "image=$image)"

}
