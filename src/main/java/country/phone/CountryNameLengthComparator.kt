package country.phone

import com.vk.auth.enterphone.choosecountry.Country

/**
 * Orders by c() length descending; the type parameter T is unused.
 */
class CountryNameLengthComparator<T> : Comparator<Country> {
    override fun compare(a: Country, b: Country) = compareValues(b.c().length, a.c().length)
}
