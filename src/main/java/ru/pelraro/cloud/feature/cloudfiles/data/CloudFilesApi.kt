/*
 * Declares the Retrofit endpoint that searches mail attachments for one email address, with the
 * query fixing limit=1 and a traffic tag group and name.
 */
package ru.pelraro.cloud.feature.cloudfiles.data

import retrofit2.http.GET
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic

interface CloudFilesApi {
    @TaggedTraffic(group = "mail_api", name = "attaches_search")
    @GET("/api/v1/messages/attaches/search?auth_required=WEB&param_host_symbol=MAIL_API&htmlencoded=false&limit=1")
    suspend fun search(@Query("email") email: String): MailAttachesSearchResponse
}
