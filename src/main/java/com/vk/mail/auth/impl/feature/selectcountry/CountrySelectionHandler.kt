package com.vk.mail.auth.impl.feature.selectcountry

import com.vk.auth.enterphone.choosecountry.Country
import com.vk.rx.c_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

class CountrySelectionHandler internal constructor(private val countryBus: c_2<Country>) {
    /**
     * The Rx stream is converted to a Flow, so each collector of selectedCountry gets its own
     * subscription to the bus.
     */
    fun asFlow(): Flow<Country> = countryBus.b().asFlow()
}
