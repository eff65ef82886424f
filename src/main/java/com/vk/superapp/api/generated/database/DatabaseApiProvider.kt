/*
 * Supplies a working DatabaseApi. create returns a new anonymous implementation on each call, and
 * its one method passes every argument, in the same order, to DatabaseApiCalls.requestCities with
 * itself as the receiver.
 */
package com.vk.superapp.api.generated.database

import com.vk.api.generated.database.dto.DatabaseCitiesFieldsDto
import com.vk.api.generated.database.dto.DatabaseGetCitiesResponseDto
import app.api.requests.ApiRequest

object DatabaseApiProvider {
    @JvmStatic
    fun create(): DatabaseApi {
        return object : DatabaseApi {
            /**
             * The defaults declared in DatabaseApi apply when callers omit arguments, so omitted
             * values arrive here as null and drop out of the request.
             */
            override fun databaseGetCities(
                countryIdOrNull: Int?,
                regionIdOrNull: Int?,
                qOrNull: String?,
                needAllOrNull: Boolean?,
                includeMemberCitiesOrNull: Boolean?,
                offsetOrNull: Int?,
                countOrNull: Int?,
                fields: List<DatabaseCitiesFieldsDto>?,
            ): ApiRequest<DatabaseGetCitiesResponseDto> = DatabaseApi.DatabaseApiCalls.requestCities(this, countryIdOrNull, regionIdOrNull, qOrNull, needAllOrNull, includeMemberCitiesOrNull, offsetOrNull, countOrNull, fields)
        }
    }
}
