/*
 * Declares one suspend call that posts to the address-book endpoint with the email as a query
 * parameter. It returns the parsed ContactsResponse, and Retrofit throws on a non-2xx status.
 */
package ru.pelraro.cloud.data.api.retrofit

import retrofit2.http.POST
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.models.address_book.ContactsResponse

interface MailApi {
    @TrafficTag(
        group = "mail_api",
        name = "contacts"
    )
    @POST("/api/v1/ab?auth_required=WEB&param_host_symbol=MAIL_API")
    suspend fun fetchContacts(
        @Query("email") email: String
    ): ContactsResponse
}
