/*
 * Loads the country list and publishes it as a Loaded or Failed state on a shared flow. Country
 * selections from the handler pass straight through as a separate flow.
 */
package com.vk.mail.auth.impl.feature.selectcountry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.AuthModel
import com.vk.mail.auth.impl.core.ui.mvvm.source.createSharedFlow
import com.vk.mail.auth.impl.feature.selectcountry.domain.LoadCountriesUseCase
import com.vk.superapp.analytics.mail.g_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import state.SelectCountryState
import java.util.concurrent.CancellationException

class SelectCountryViewModel internal constructor(
    private val loadCountries: LoadCountriesUseCase,
    private val authModel: AuthModel,
    internal val analytics: g_2,
    countrySelectionHandler: CountrySelectionHandler,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    private val mutableEvents = createSharedFlow<SelectCountryState>()
    val events: SharedFlow<SelectCountryState> = mutableEvents
    val selectedCountry: Flow<Country> = countrySelectionHandler.asFlow()
    /**
     * This is an in-memory cache that stays null until the first successful load.
     */
    private var countries: List<Country>? = null
    /**
     * Read from authModel each time it is accessed, never cached here.
     */
    val predictedCountry: Country get() = authModel.b()

    fun preloadCountries() {
        viewModelScope.launch(ioDispatcher) {
            try {
                val cachedCountries = countries
                // An empty list counts as not cached. A first call or an earlier empty result
                // triggers a load, and later calls re-emit the stored list.
                if (cachedCountries.isNullOrEmpty()) {
                    val loadedCountries = loadCountries()
                    countries = loadedCountries
                    mutableEvents.emit(SelectCountryState.Loaded(loadedCountries))
                } else {
                    mutableEvents.emit(SelectCountryState.Loaded(cachedCountries))
                }
            } catch (e: CancellationException) {
                // cancellation must reach the coroutine, not be reported as a failure
                throw e
            } catch (e: Throwable) {
                // The cache is left unchanged, so the next preloadCountries call tries to load
                // again.
                mutableEvents.emit(SelectCountryState.Failed(e))
            }
        }
    }
}
