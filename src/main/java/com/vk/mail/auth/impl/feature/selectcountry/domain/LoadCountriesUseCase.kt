/*
 * Suspends until the Rx source from authModel.getCountries() emits its first country list, returns
 * it, and ignores later emissions.
 */
package com.vk.mail.auth.impl.feature.selectcountry.domain

import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.main.AuthModel
import kotlinx.coroutines.rx3.awaitFirst

class LoadCountriesUseCase(
    private val authModel: AuthModel
) {
    suspend operator fun invoke(): List<Country> {
        return authModel.getCountries().awaitFirst()
    }
}
