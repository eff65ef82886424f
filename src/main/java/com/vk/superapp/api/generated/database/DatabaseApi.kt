/*
 * Builds requests for the database.getCities method and decodes their replies.
 * DatabaseApiCalls.requestCities creates a request bound to that method name, adds one parameter
 * for each non-null argument, and attaches parseCities, which unwraps the JSON root into a
 * DatabaseGetCitiesResponseDto. Implementations of DatabaseApi hand their arguments straight to
 * requestCities.
 */
package com.vk.superapp.api.generated.database

import app.api.requests.ApiRequest
import api.groups.ApiErrorParser
import app.api.requests.ApiRequest as ApiMethodRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.database.dto.DatabaseCitiesFieldsDto
import com.vk.api.generated.database.dto.DatabaseGetCitiesResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto

interface DatabaseApi {
    fun databaseGetCities(countryId: Int? = null, regionId: Int? = null, q: String? = null, needAll: Boolean? = null, includeMemberCities: Boolean? = null, offset: Int? = null, count: Int? = null, fields: List<DatabaseCitiesFieldsDto>? = null): ApiRequest<DatabaseGetCitiesResponseDto>

    object DatabaseApiCalls {
        fun requestCities(`receiver`: DatabaseApi, countryIdOrNull: Int?, regionIdOrNull: Int?, qOrNull: String?, needAllOrNull: Boolean?, includeMemberCitiesOrNull: Boolean?, offsetOrNull: Int?, countOrNull: Int?, fields: List<DatabaseCitiesFieldsDto>?): ApiRequest<DatabaseGetCitiesResponseDto> {
            // The parser and an ApiErrorParser are fixed when the request is created, before any
            // parameters are added, so the returned request already carries both.
            val request = ApiMethodRequest<DatabaseGetCitiesResponseDto>(
                method = "database.getCities",
                parser = { jsonReader -> parseCities(jsonReader) },
                errorParser = ApiErrorParser()
            )
            // An argument left null is skipped, so only set values reach the request; for example,
            // countryId 1 and count 50 with the rest null add just country_id and count. The min
            // and max bounds are passed to putIntParam along with each value.
            countryIdOrNull?.let { request.putIntParam(name = "country_id", value = it, min = 0) }
            regionIdOrNull?.let { request.putIntParam(name = "region_id", value = it, min = 0) }
            qOrNull?.let { request.putStringParam(name = "q", value = it) }
            needAllOrNull?.let { request.putBooleanParam(name = "need_all", value = it) }
            includeMemberCitiesOrNull?.let { request.putBooleanParam(name = "include_member_cities", value = it) }
            offsetOrNull?.let { request.putIntParam(name = "offset", value = it, min = 0) }
            countOrNull?.let { request.putIntParam(name = "count", value = it, min = 0, max = 1000) }
            // Each field is sent as its value string, all together in one list parameter.
            fields?.let { request.putStringListParam(name = "fields", values = it.map { it.value }) }
            return request
        }

        // Gson reads the whole reply as a SingleRootResponseDto and only its response field is
        // returned. getParameterized builds the generic type at runtime, since a class literal
        // alone drops the type argument.
        private fun parseCities(it: JsonReader): DatabaseGetCitiesResponseDto = GsonHolder.gson.fromJson<SingleRootResponseDto<DatabaseGetCitiesResponseDto>>(it, TypeToken.getParameterized(SingleRootResponseDto::class.java, DatabaseGetCitiesResponseDto::class.java).type).response
    }
}
