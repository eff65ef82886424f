/*
 * Bundles eight optional strings about a device and its platform into a value compared field by
 * field. All eight are private, so outside code can only compare, hash or print an instance.
 * equals, hashCode and toString each walk the fields in declaration order.
 */
package app.invoice

public class InvoiceDeviceInfo(

    private val userChannel: String?,

    private val platformType: String?,

    private val platformVersion: String?,

    private val model: String?,

    private val manufacturer: String?,

    private val id: String?,

    private val surface: String?,

    private val surfaceVersion: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InvoiceDeviceInfo) return false

        if (userChannel != other.userChannel) return false
        if (platformType != other.platformType) return false
        if (platformVersion != other.platformVersion) return false
        if (model != other.model) return false
        if (manufacturer != other.manufacturer) return false
        // id here is a nullable String, unlike the Int id of InvoiceCard, and is compared by
        // string content.
        if (id != other.id) return false
        if (surface != other.surface) return false
        if (surfaceVersion != other.surfaceVersion) return false

        return true
    }

    override fun hashCode(): Int {
        // Seven 31-multiplications follow this seed. An instance with only surfaceVersion set to
        // "a" hashes to 97, while one with only userChannel set to "a" hashes to 97 times 31^7,
        // wrapped to Int.
        var result = userChannel?.hashCode() ?: 0
        result = 31 * result + (platformType?.hashCode() ?: 0)
        result = 31 * result + (platformVersion?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (surface?.hashCode() ?: 0)
        result = 31 * result + (surfaceVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "InvoiceDeviceInfo(" +
            "userChannel=$userChannel, " +
            "platformType=$platformType, " +
            "platformVersion=$platformVersion, " +
            "model=$model, " +
            "manufacturer=$manufacturer, " +
            "id=$id, " +
            "surface=$surface, " +
            "surfaceVersion=$surfaceVersion)"

}
