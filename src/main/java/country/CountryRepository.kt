/*
 * Loads country lists from per-language asset files and a list of ISO codes whose minimum
 * phone-entry age is 16, caching both in memory. getCountries reads the list for the current
 * language. On any failure it falls back to English, and then to an empty list. detectCountry
 * matches the SIM or locale region against that list. getAgeRange raises the lower age bound for
 * codes in the cached list. The debug flags must be set before a language is first loaded, because
 * a cached list is returned as stored.
 */
package country

import android.content.Context
import android.telephony.TelephonyManager
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.utils.LocaleUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

/**
 * Класс для работы со списком стран.
 * Также используется для получения стран с минимальным возрастом для ввода телефона 16 лет.
 * Списки стран хранятся в assets: countries_<язык>.txt и countries_min_age_16.txt
 */
object CountryRepository {

    private const val BUFFER_SIZE = 8192
    private const val COUNTRIES_DIR = "countries_"

    /**
     * Keyed by language code. A list is stored only after it parsed and proved non-empty, so a
     * failed load is retried on the next call.
     */
    private val countriesByLanguage = LinkedHashMap<String, List<Country>>()
    private var debugCountryEnabled = false
    private var narniaDebugEnabled = false
    /**
     * Stays null until the asset is read successfully. A failed read is not cached and is
     * attempted again on the next call.
     */
    private var minAgeCountriesCache: ArrayList<String>? = null

    private fun loadCountries(context: Context, language: String): List<Country> {
        return try {
            countriesByLanguage[language]
                ?: context
                    .assets
                    .open(COUNTRIES_DIR + language + ".txt")
                    .let { inputStream ->
                        val countriesList = mutableListOf<Country>()
                        // Debug entries go first and count toward the non-empty check below.
                        if (debugCountryEnabled) {
                            countriesList += Country(42, "42", "ru", "Test")
                        }
                        if (narniaDebugEnabled) {
                            countriesList += Country(999, "999", "ru", "Объединенные острова libverify")
                        }
                        // Each line reads isoCode,code,phoneMask,name. The split limit of 4 lets
                        // the name itself contain commas. Fewer than four fields, or a non-numeric
                        // code, throws and triggers the fallback below.
                        BufferedReader(InputStreamReader(inputStream), BUFFER_SIZE)
                            .useLines { lines ->
                                lines.forEach { line ->
                                    line
                                        .split(",".toRegex(), 4)
                                        .let { (isoCode, code, phoneMask, name) ->
                                            countriesList += Country(code.toInt(), isoCode, phoneMask, name)
                                        }
                                }
                            }
                        if (countriesList.isEmpty()) {
                            throw Exception("List should not be empty")
                        }
                        countriesByLanguage[language] = countriesList
                        countriesList
                    }
        } catch (ex: Throwable) {
            // English is the last resort: if it fails, an empty list is returned instead of
            // recursing again.
            if (language == "en") {
                emptyList<Country>()
            } else {
                loadCountries(context, "en")
            }
        }
    }

    fun setDebugCountryEnabled(addDebugCountry: Boolean) {
        this.debugCountryEnabled = addDebugCountry
    }

    fun setNarniaDebugCountryEnabled(addNarniaDebugCountry: Boolean) {
        this.narniaDebugEnabled = addNarniaDebugCountry
    }

    fun getAgeRange(context: Context, country: Country?, defMinAge: Int, maxAge: Int): Pair<Int, Int> {
        if (country == null) {
            return defMinAge to maxAge
        }
        // Для стран из списка минимальный возраст 16 лет
        return if (getMinAgeCountryCodes(context).contains(country.isoCode)) {
            // Example: defMinAge 14 and maxAge 80 with an ISO code found in the list give (16,
            // 80).
            16 to maxAge
        } else {
            defMinAge to maxAge
        }
    }

    fun getCountries(context: Context): List<Country> =
        loadCountries(context, LocaleUtils.getLanguage())

    fun getMinAgeCountryCodes(context: Context): List<String> {
        return minAgeCountriesCache ?: runCatching {
            minAgeCountriesCache = context
                .assets
                .open("countries_min_age_16.txt")
                .let { inputStream -> BufferedReader(InputStreamReader(inputStream), BUFFER_SIZE) }
                .useLines { lines ->
                    val countriesLines = lines.toCollection(ArrayList())
                    if (countriesLines.isEmpty()) throw Exception("List should not be empty")
                    countriesLines
                }
            minAgeCountriesCache
        }.getOrElse { emptyList() }!!
    }

    fun detectCountry(context: Context): Country =
        resolveCountry(
            context = context,
            countries = getCountries(context)
        )

    /**
     * Order: the SIM or locale match, then the RU entry in the list, then
     * Country.getDefaultCountry(), so an unmatched region or an empty list still yields a country.
     */
    fun resolveCountry(context: Context, countries: List<Country>): Country =
        findCountryByIso(context, countries) ?: countries.firstOrNull { it.isoCode == "RU" } ?: Country.getDefaultCountry()

    fun findCountryByIso(context: Context, countries: List<Country>): Country? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var countryIso = telephonyManager.simCountryIso.uppercase()
        // An empty or malformed SIM ISO falls back to the region of the default locale.
        if (countryIso.length != 2) {
            countryIso = Locale.getDefault().country
        }
        return countries.firstOrNull { country -> country.isoCode == countryIso }
    }
}
