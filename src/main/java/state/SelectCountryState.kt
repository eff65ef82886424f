package state

import com.vk.auth.enterphone.choosecountry.Country

/**
 * Outcome of loading the country list for the phone screen: the loaded countries, or the failure.
 */
sealed class SelectCountryState {

    data class Loaded(val countries: List<Country>) : SelectCountryState()

    data class Failed(val throwable: Throwable) : SelectCountryState()
}
