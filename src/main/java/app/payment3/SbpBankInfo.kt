/*
 * Describes a bank entry by title, icon URL, package name, deeplink and a flag for a known
 * package, with equality defined by hand over all five fields. hashCode combines the four non-null
 * strings with a factor of 31 and then adds 1 or 0 for isKnownPackage, so no null handling is
 * needed.
 */
package app.payment3

class SbpBankInfo(
    val title: String,
    val iconUrl: String,
    val packageName: String,
    val schemaDeeplink: String,
    val isKnownPackage: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SbpBankInfo) return false

        if (title != other.title) return false
        if (iconUrl != other.iconUrl) return false
        if (packageName != other.packageName) return false
        if (schemaDeeplink != other.schemaDeeplink) return false
        if (isKnownPackage != other.isKnownPackage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + schemaDeeplink.hashCode()
        result = 31 * result + (if (isKnownPackage) 1 else 0)
        return result
    }

    override fun toString(): String =
        "SbpBankInfo(title=$title, iconUrl=$iconUrl, packageName=$packageName" +
            ", schemaDeeplink=$schemaDeeplink, isKnownPackage=$isKnownPackage)"
}
