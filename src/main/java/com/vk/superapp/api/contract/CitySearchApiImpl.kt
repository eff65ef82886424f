package com.vk.superapp.api.contract

import app.mapper.CityMapper
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.generated.database.DatabaseApiProvider
import com.vk.superapp.api.internal.extensions.toTypedRequest
import io.reactivex.rxjava3.core.Single as r_2

/**
 * Backs CitySearchApi with the generated database.getCities request: only the country and the
 * query are sent, the rest is left to the server's defaults.
 */
class CitySearchApiImpl : CitySearchApi {
    override fun searchCities(country: Int, query: String): r_2<List<WebCity>> =
        DatabaseApiProvider.create().databaseGetCities(countryId = country, q = query)
            .toTypedRequest().toSingle()
            .map { CityMapper().mapCities(it) }
}
