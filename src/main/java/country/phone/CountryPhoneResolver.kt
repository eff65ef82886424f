/*
 * Resolves a phone number to CountryPhoneInfo by finding the first country whose phone code
 * prefixes the number's digits, then mapping that country's ISO code. The sorted country list is
 * cached after the first call.
 */
package country.phone

import android.content.Context
import com.vk.auth.enterphone.choosecountry.Country
import country.CountryRepository

internal object CountryPhoneResolver {
    internal fun findByPhone(context: Context, phone: String): CountryPhoneInfo {
        val digitsOnly = phone.replace("+", "")
        // Longest codes first, so the most specific prefix wins
        val countries = cachedCountries ?: CountryRepository.getCountries(context)
            .sortedWith(CountryNameLengthComparator())
            .also { cachedCountries = it }

        // With codes "12" and "1", the number "123" matches "12" first because longer codes come
        // earlier; with no match the result is Unknown.
        val matchedCountry = countries.firstOrNull { digitsOnly.startsWith(it.phoneCode) }
        return matchedCountry?.let { PhoneInfoResolver.forIsoCode(it.isoCode) }
            ?: CountryPhoneInfo.Unknown
    }

    private var cachedCountries: List<Country>? = null
}
