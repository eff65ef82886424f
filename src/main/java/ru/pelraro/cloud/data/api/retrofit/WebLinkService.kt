/*
 * Declares suspend calls for public links: setting, checking and removing a pin on the v4 public
 * API, and pathinfo, share, unshare, list, writable, readonly and expiry on the m3 API. Calls with
 * no declared return type report success by returning normally, and Retrofit throws on an error
 * status. Every POST here sends the fixed Authorization header. getPasswordInfo is a GET that uses
 * auth_required=HEADER instead. The three pin calls share the TrafficTag name "password".
 */
package ru.pelraro.cloud.data.api.retrofit

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.models.weblink.PathInfoRequest
import ru.pelraro.cloud.models.weblink.PublicLinkDeletePasswordRequest
import ru.pelraro.cloud.models.weblink.PublicLinkGetListRequest
import ru.pelraro.cloud.models.weblink.PublicLinkGetListResponse
import ru.pelraro.cloud.models.weblink.PublicLinkGetPasswordInfoResponse
import ru.pelraro.cloud.models.weblink.PublicLinkRequest
import ru.pelraro.cloud.models.weblink.PublicLinkSetExpiresRequest
import ru.pelraro.cloud.models.weblink.PublicLinkSetPasswordRequest
import ru.pelraro.cloud.models.weblink.ServerPublicLink
import ru.pelraro.cloud.models.weblink.SharePublicLinkRequest
import ru.pelraro.cloud.models.weblink.UnSharePublicLinkRequest

interface WebLinkService {

    /**
     * set pin to the public link
     */
    @TrafficTag(
        group = "weblink",
        name = "password",
    )
    @POST("/api/v4/public/pin/set?param_host_symbol=B")
    @Headers("Authorization: Bearer WEB")
    suspend fun setPassword(@Body request: PublicLinkSetPasswordRequest)

    /**
     * get pin info
     */
    @TrafficTag(
        group = "weblink",
        name = "password",
    )
    /**
     * Both the public id and the pin are sent as query parameters in the URL, not in a body.
     */
    @GET("/api/v4/public/info?auth_required=HEADER&param_host_symbol=B")
    suspend fun getPasswordInfo(
        @Query("public_id") publicId: String,
        @Query("pin") pin: String
    ): PublicLinkGetPasswordInfoResponse

    /**
     * remove pin from the public link
     */
    @TrafficTag(
        group = "weblink",
        name = "password",
    )
    /**
     * Goes to the same host as setPassword and takes its own delete request type.
     */
    @POST("/api/v4/public/pin/delete?param_host_symbol=B")
    @Headers("Authorization: Bearer WEB")
    suspend fun deletePassword(@Body request: PublicLinkDeletePasswordRequest)

    @TrafficTag(
        group = "weblink",
        name = "pathinfo",
    )
    /**
     * Returns the server's view of the link for the given path, parsed as ServerPublicLink.
     */
    @POST("/api/m3/pathinfo?param_host_symbol=ww")
    @Headers("Authorization: Bearer WEB")
    suspend fun getPathInfo(@Body request: PathInfoRequest): ServerPublicLink

    @TrafficTag(
        group = "weblink",
        name = "unshare",
    )
    /**
     * Returns nothing, while share below returns the resulting link.
     */
    @POST("/api/m3/unshare?param_host_symbol=ww")
    @Headers("Authorization: Bearer WEB")
    suspend fun unshare(@Body request: UnSharePublicLinkRequest)

    @TrafficTag(
        group = "weblink",
        name = "share",
    )
    @POST("/api/m3/share?param_host_symbol=ww")
    @Headers("Authorization: Bearer WEB")
    suspend fun share(@Body request: SharePublicLinkRequest): ServerPublicLink

    @TrafficTag(
        group = "weblink",
        name = "writable",
    )
    /**
     * setReadonly takes the same PublicLinkRequest body, so only the path decides whether the link
     * becomes writable or read-only.
     */
    @POST("/api/m3/writable?param_host_symbol=ww")
    @Headers("Authorization: Bearer WEB")
    suspend fun setWritable(@Body request: PublicLinkRequest)

    @TrafficTag(
        group = "weblink",
        name = "list",
    )
    /**
     * Returns the public links in a PublicLinkGetListResponse, with any filters set in the request
     * body.
     */
    @POST("/api/m3/list?param_host_symbol=ww")
    @Headers("Authorization: Bearer WEB")
    suspend fun getList(@Body request: PublicLinkGetListRequest): PublicLinkGetListResponse

    @TrafficTag(
        group = "weblink",
        name = "expires",
    )
    /**
     * Returns the link as the server holds it after the expiry change.
     */
    @POST("/api/m3/expires?param_host_symbol=ww")
    @Headers("Authorization: Bearer WEB")
    suspend fun setExpires(@Body request: PublicLinkSetExpiresRequest): ServerPublicLink

    @TrafficTag(
        group = "weblink",
        name = "readonly",
    )
    /**
     * The counterpart of setWritable: same body type, different path, and no response body.
     */
    @POST("/api/m3/readonly?param_host_symbol=ww")
    @Headers("Authorization: Bearer WEB")
    suspend fun setReadonly(@Body request: PublicLinkRequest)
}
