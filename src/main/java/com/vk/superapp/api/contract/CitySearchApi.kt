/*
 * Declares a city lookup by numeric country and query text, returning one list.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.dto.identity.WebCity
import io.reactivex.rxjava3.core.Single as r_2

public interface CitySearchApi {
    fun searchCities(country: Int, query: String): r_2<List<WebCity>>
}
