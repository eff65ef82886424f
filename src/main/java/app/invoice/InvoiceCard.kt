/*
 * Models a card attached to an invoice. It carries display data (masked number, payment system,
 * operator, payment way, images), an optional InvoiceBankInfo and an optional InvoiceLoyalty. Only
 * id, maskedNumber, paymentSystem, paymentWay, image, bankInfo, loyaltyAvailability and loyalty
 * are readable from outside. The other fields are private yet still take part in equals, hashCode
 * and toString. Comparison reaches into the nested bank and loyalty values through their own
 * equals, so two cards are equal only when those nested values also match field by field.
 */
package app.invoice

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.InvoiceCardPaymentWay

/**
 * Most parameters default to null. paymentSystemImage, paymentOperator, paymentOperatorCode,
 * paymentOperatorImage, paymentWayName and paymentWayLogo have no default, so they must be passed
 * explicitly even when null, along with id, loyaltyAvailability and loyalty.
 */
public class InvoiceCard(

    /** Card id */
    public val id: Int,

    /** Card name */
    private val name: String? = null,

    /** Card status */
    private val status: String? = null,

    /** Masked card number */
    public val maskedNumber: String? = null,

    /** Card expiry date */
    private val expiryDate: String? = null,

    /** Card holder */
    private val cardholder: String? = null,

    /** Card payment system */
    public val paymentSystem: String? = null,

    /** Card payment system image */
    private val paymentSystemImage: String?,

    /** Card system operator */
    private val paymentOperator: String?,

    private val paymentOperatorCode: String?,

    private val paymentOperatorImage: String?,

    /** Card payment way name */
    private val paymentWayName: String?,

    /** Card payment way logo */
    private val paymentWayLogo: String?,

    /** Card payment way */
    public val paymentWay: InvoiceCardPaymentWay? = null,

    /** Card image */
    public val image: String? = null,

    public val bankInfo: InvoiceBankInfo? = null,

    public val loyaltyAvailability: Boolean,

    public val loyalty: InvoiceLoyalty?
) {

    /**
     * Checks run in declaration order and stop at the first mismatch; id comes first, so cards
     * with different ids are rejected after a single Int comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceCard) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (status != other.status) return false
        if (maskedNumber != other.maskedNumber) return false
        if (expiryDate != other.expiryDate) return false
        if (cardholder != other.cardholder) return false
        if (paymentSystem != other.paymentSystem) return false
        if (paymentSystemImage != other.paymentSystemImage) return false
        if (paymentOperator != other.paymentOperator) return false
        if (paymentOperatorCode != other.paymentOperatorCode) return false
        if (paymentOperatorImage != other.paymentOperatorImage) return false
        if (paymentWayName != other.paymentWayName) return false
        if (paymentWayLogo != other.paymentWayLogo) return false
        if (paymentWay != other.paymentWay) return false
        if (image != other.image) return false
        if (bankInfo != other.bankInfo) return false
        if (loyaltyAvailability != other.loyaltyAvailability) return false
        if (loyalty != other.loyalty) return false

        return true
    }

    override fun hashCode(): Int {
        // id is an Int and is used as the seed directly, without calling hashCode.
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (maskedNumber?.hashCode() ?: 0)
        result = 31 * result + (expiryDate?.hashCode() ?: 0)
        result = 31 * result + (cardholder?.hashCode() ?: 0)
        result = 31 * result + (paymentSystem?.hashCode() ?: 0)
        result = 31 * result + (paymentSystemImage?.hashCode() ?: 0)
        result = 31 * result + (paymentOperator?.hashCode() ?: 0)
        result = 31 * result + (paymentOperatorCode?.hashCode() ?: 0)
        result = 31 * result + (paymentOperatorImage?.hashCode() ?: 0)
        result = 31 * result + (paymentWayName?.hashCode() ?: 0)
        result = 31 * result + (paymentWayLogo?.hashCode() ?: 0)
        result = 31 * result + (paymentWay?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (bankInfo?.hashCode() ?: 0)
        // true adds 1 and false adds 0 at this step. The loyalty step that follows multiplies by
        // 31, so two otherwise equal cards whose loyalty is null hash exactly 31 apart when only
        // this flag differs.
        result = 31 * result + (if (loyaltyAvailability) 1 else 0)
        result = 31 * result + (loyalty?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property, private ones included, in declaration order; bankInfo and loyalty
     * appear through their own toString.
     */
    override fun toString(): String = "InvoiceCard(" +
            "id=$id, " +
            "name=$name, " +
            "status=$status, " +
            "maskedNumber=$maskedNumber, " +
            "expiryDate=$expiryDate, " +
            "cardholder=$cardholder, " +
            "paymentSystem=$paymentSystem, " +
            "paymentSystemImage=$paymentSystemImage, " +
            "paymentOperator=$paymentOperator, " +
            "paymentOperatorCode=$paymentOperatorCode, " +
            "paymentOperatorImage=$paymentOperatorImage, " +
            "paymentWayName=$paymentWayName, " +
            "paymentWayLogo=$paymentWayLogo, " +
            "paymentWay=$paymentWay, " +
            "image=$image, " +
            "bankInfo=$bankInfo, " +
            "loyaltyAvailability=$loyaltyAvailability, " +
            "loyalty=$loyalty)"

}
