/*
 * Declares the Retrofit endpoints that read and update helper records. Both calls identify the
 * account through email and client_id query parameters, and auth_required=WEB is fixed in each
 * path.
 */
package team.vk.cloud.mail.helper.data.remote

import app.count.HelperResponse
import app.count.HelperUpdateResponse
import app.count.UpdateHelperRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MailHelperService {
    @GET("helpers?auth_required=WEB")
    suspend fun fetchHelper(
        @Query("email") email: String,
        @Query("client_id") clientId: String
    ): HelperResponse

    /**
     * The request object travels as the body, while email and client id stay in the query.
     */
    @POST("helpers/update?auth_required=WEB")
    suspend fun updateHelper(
        @Body helperRequest: UpdateHelperRequest,
        @Query("email") email: String,
        @Query("client_id") clientId: String
    ): HelperUpdateResponse
}
