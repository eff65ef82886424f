/*
 * Retrofit service whose suspend call posts a share request as the body and returns the server's
 * public link.
 */
package team.vk.sharing.impl.data.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import team.vk.sharing.api.data.dto.ServerPublicLink
import team.vk.sharing.api.data.dto.SharePublicLinkRequest

internal interface WebLinkApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @POST("/api/m3/share?param_host_symbol=ww")
    @Headers("Authorization: Bearer WEB")
    @TaggedTraffic(group = "weblink", name = "share")
    suspend fun shareLink(@Body request: SharePublicLinkRequest): ServerPublicLink
}
