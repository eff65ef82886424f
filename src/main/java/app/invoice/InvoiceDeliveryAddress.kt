/*
 * Plain value for a delivery address. Country, city and address text are all optional and private,
 * so instances can only be compared, hashed or printed.
 */
package app.invoice

public class InvoiceDeliveryAddress(

    private val country: String?,

    private val city: String?,

    private val address: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceDeliveryAddress) return false

        if (country != other.country) return false
        if (city != other.city) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        // All three fields are nullable; an address with every field null hashes to 0, since each
        // step computes 31*0+0.
        var result = country?.hashCode() ?: 0
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "InvoiceDeliveryAddress(" +
            "country=$country, " +
            "city=$city, " +
            "address=$address)"

}
