/*
 * Maps an ISO country code to CountryPhoneInfo: only "KZ" gives Kazakhstan, and anything else
 * gives Unknown.
 */
package country.phone

internal object PhoneInfoResolver {
    internal fun forIsoCode(isoCode: String): CountryPhoneInfo {
        return when (isoCode) {
            "KZ" -> CountryPhoneInfo.Kazakhstan
            else -> CountryPhoneInfo.Unknown
        }
    }
}
