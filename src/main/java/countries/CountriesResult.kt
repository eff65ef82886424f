/*
 * A two-case result that carries either a list of countries or the throwable that replaced it.
 */
package countries

import com.vk.auth.enterphone.choosecountry.Country

sealed interface CountriesResult {
    class Success(val countries: List<Country>) : CountriesResult
    class Failure(val throwable: Throwable) : CountriesResult
}
