/*
 * Turns the country bus into a coroutine Flow, so every Country published on the bus reaches the
 * flow's collectors.
 */
package com.vk.mail.auth.impl.feature.selectcountry

import com.vk.auth.enterphone.choosecountry.Country
import com.vk.rx.RxBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

class CountrySelectionHandler internal constructor(private val countryBus: RxBus<Country>) {
    fun asFlow(): Flow<Country> = countryBus.asObservable().asFlow()
}
