/*
 * Describes the billing SDK by a caller-given type plus a fixed name and version.
 */
package app.rustore.billing

class SdkInfo(val type: String) {
    val name: String = "ru.rustore.sdk:billingclient"

    val version: String = "6.1.0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkInfo) return false

        // name and version are the same for every instance, so equality in effect depends only on
        // type: SdkInfo("a") equals SdkInfo("a") but not SdkInfo("b").
        if (name != other.name) return false
        if (type != other.type) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String {
        return "SdkInfo(" +
            "name=SdkName(value=$name), " +
            "type=SdkType(value=$type), " +
            "version=SdkVersion(value=$version)" +
            ")"
    }
}
