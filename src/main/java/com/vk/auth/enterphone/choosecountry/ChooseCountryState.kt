package com.vk.auth.enterphone.choosecountry

/**
 * What the country chooser shows: loading, the loaded countries or the last load error, and the
 * locale the list was loaded for (ChooseCountryViewModel reloads when it changes).
 */
internal data class ChooseCountryState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val countries: List<Country> = emptyList(),
    val locale: String? = null,
)
