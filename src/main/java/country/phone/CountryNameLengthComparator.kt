package country.phone

import com.vk.auth.enterphone.choosecountry.Country

/**
 * Orders by phone code length descending.
 */
class CountryNameLengthComparator : Comparator<Country> {
    override fun compare(a: Country, b: Country) = compareValues(b.phoneCode.length, a.phoneCode.length)
}
