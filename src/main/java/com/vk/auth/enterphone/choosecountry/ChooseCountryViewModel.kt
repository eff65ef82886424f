/*
 * Loads the country list off the main thread and publishes loading, list and error states to a
 * subscriber callback. State lives in a BehaviorSubject seeded with a loading state, so a new
 * subscriber gets the latest state at once. Each update copies the current value, keeping the
 * fields the update does not touch. subscribeState starts the first load, and setLocale starts
 * another only on a changed locale; subscriptions end when the passed lifecycle owner is
 * destroyed.
 */
package com.vk.auth.enterphone.choosecountry

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.vk.core.extensions.disposeOnDestroy
import com.vk.core.util.AppContextHolder
import country.CountryRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class ChooseCountryViewModel : ViewModel() {

    /**
     * Created with a default, so it holds a value from the start and the value reads below have
     * something to copy.
     */
    private val countriesState = BehaviorSubject.createDefault(
        ChooseCountryState(isLoading = true)
    )

    /**
     * Hands each state to onState and starts a load; an error from the subject itself is turned
     * into an error-only state.
     */
    fun subscribeState(
        lifecycleOwner: LifecycleOwner,
        onState: (ChooseCountryState) -> Unit
    ) {
        countriesState
            .subscribe(
                { onState(it) },
                { onState(ChooseCountryState(error = it)) }
            )
            .disposeOnDestroy(lifecycleOwner)

        loadCountries(lifecycleOwner)
    }

    fun setLocale(
        lifecycleOwner: LifecycleOwner,
        newLocale: String
    ) {
        val currentState = countriesState.value!!
        if (currentState.locale != newLocale) {
            countriesState.onNext(currentState.copy(locale = newLocale))
            loadCountries(lifecycleOwner)
        }
    }

    private fun loadCountries(lifecycleOwner: LifecycleOwner) {
        // Marks loading and clears any old error before the fetch; results arrive on the main
        // thread.
        countriesState.onNext(countriesState.value!!.copy(isLoading = true, error = null))
        Observable
            .fromCallable(::fetchCountries)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ::onCountriesLoaded,
                ::onCountriesError
            )
            .disposeOnDestroy(lifecycleOwner)
    }

    private fun fetchCountries(): List<Country> {
        return CountryRepository.getCountries(AppContextHolder.context)
    }

    /**
     * Copies the newest state rather than the one at load start, so a locale change made in the
     * meantime is kept.
     */
    private fun onCountriesLoaded(countries: List<Country>) {
        val state = countriesState.value!!
        countriesState.onNext(
            state.copy(
                isLoading = false,
                countries = countries
            )
        )
    }

    /**
     * Keeps the countries from the earlier state, adds the error and ends loading.
     */
    private fun onCountriesError(throwable: Throwable) {
        val state = countriesState.value!!
        countriesState.onNext(
            state.copy(
                isLoading = false,
                error = throwable
            )
        )
    }
}
