/*
 * Holds a required public name plus an optional private country code, country name and image, each
 * defaulting to null so callers may pass only the name. Equality, hash and text form cover all
 * four properties.
 */
package app.invoice

public class InvoiceBankInfo(

    public val name: String,

    private val countryCode: String? = null,

    private val countryName: String? = null,

    private val image: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceBankInfo) return false

        if (name != other.name) return false
        if (countryCode != other.countryCode) return false
        if (countryName != other.countryName) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        // name is non-null, so its hash seeds the result directly; each of the three optional
        // fields adds 0 when null.
        var result = name.hashCode()
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (countryName?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "InvoiceBankInfo(" +
            "name=$name, " +
            "countryCode=$countryCode, " +
            "countryName=$countryName, " +
            "image=$image)"

}
