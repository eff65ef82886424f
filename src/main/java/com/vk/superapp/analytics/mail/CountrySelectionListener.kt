/*
 * Declares callbacks for selecting, deselecting and clearing countries, each country named by a
 * string id, plus a companion stub that discards every call.
 */
package com.vk.superapp.analytics.mail

interface CountrySelectionListener {
    fun onCountrySelected(countryId: String)
    fun onSelectionCleared()
    fun onCountryDeselected(countryId: String)

    companion object {
        // A new no-op instance on every access
        val STUB: CountrySelectionListener
            get() = CountrySelectionListenerStub()

        // It is stateless, so the separate instances that STUB hands out all behave the same.
        class CountrySelectionListenerStub : CountrySelectionListener {
            override fun onCountrySelected(countryId: String) = Unit
            override fun onSelectionCleared() = Unit
            override fun onCountryDeselected(countryId: String) = Unit
        }
    }
}
