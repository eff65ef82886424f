/*
 * Retrofit suspend endpoints that fetch helpers and post one helper update, both sending email and
 * client_id as query parameters.
 */
package ru.pelraro.cloud.net.cloudapi.mail

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MailHelperService {

    @GET("/api/v1/helpers?auth_required=WEB")
    suspend fun getHelpers(
        @Query("email") email: String,
        @Query("client_id") clientId: String
    ): HelpersResponse

    /**
     * The path already fixes auth_required, so callers supply only the body, email and clientId.
     */
    @POST("/api/v1/helpers/update?auth_required=WEB")
    suspend fun updateHelper(
        @Body helper: UpdateHelperRequest,
        @Query("email") email: String,
        @Query("client_id") clientId: String,
    ): HelperUpdateResponse
}
