/*
 * Value holder for an applied loyalty entry: a service code and name, a change rate, optional
 * payment and award bonuses, and an image. Every property is private, so outside code can only
 * compare, hash or print an instance. equals, hashCode and toString each cover all six properties
 * in declaration order.
 */
package app.invoice

public class InvoiceAppliedLoyalty(

    private val serviceCode: String,

    private val serviceName: String,

    private val changeRate: Double,

    private val paymentBonus: Int?,

    private val awardBonus: Int?,

    private val image: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceAppliedLoyalty) return false

        if (serviceCode != other.serviceCode) return false
        if (serviceName != other.serviceName) return false
        if (changeRate != other.changeRate) return false
        if (paymentBonus != other.paymentBonus) return false
        if (awardBonus != other.awardBonus) return false
        if (image != other.image) return false

        return true
    }

    /**
     * Each step multiplies the running value by 31 before adding the next property's hash, so
     * field order changes the result, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = serviceCode.hashCode()
        result = 31 * result + serviceName.hashCode()
        result = 31 * result + changeRate.hashCode()
        result = 31 * result + (paymentBonus?.hashCode() ?: 0)
        result = 31 * result + (awardBonus?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "InvoiceAppliedLoyalty(" +
            "serviceCode=$serviceCode, " +
            "serviceName=$serviceName, " +
            "changeRate=$changeRate, " +
            "paymentBonus=$paymentBonus, " +
            "awardBonus=$awardBonus, " +
            "image=$image)"

}
