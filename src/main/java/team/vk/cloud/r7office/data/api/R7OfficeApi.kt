/*
 * Declares Retrofit calls that POST an R7Request to the R7 view or edit endpoint and return the
 * raw response body as a String. The caller supplies the version path segment, so apiVersion 3
 * gives /api/v3/r7/view. Most calls send a fixed Authorization header; the two NoAuth variants
 * send none.
 */
package team.vk.cloud.r7office.data.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import team.vk.cloud.r7office.data.api.model.R7Request

interface R7OfficeApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL; every call here does the same.
     */
    @POST("/api/v{version}/r7/view")
    @Headers("Authorization: Bearer WEB")
    @TaggedTraffic(group = "r7office", name = "view")
    suspend fun viewPrivateDocument(
        @Path("version") apiVersion: Int,
        @Body request: R7Request.PrivateDocument,
    ): String

    @POST("/api/v{version}/r7/edit")
    @Headers("Authorization: Bearer WEB")
    @TaggedTraffic(group = "r7office", name = "edit")
    suspend fun editPrivateDocument(
        @Path("version") apiVersion: Int,
        @Body request: R7Request.PrivateDocument,
    ): String

    @POST("/api/v{version}/r7/view")
    @Headers("Authorization: Bearer WEB")
    @TaggedTraffic(group = "r7office", name = "view")
    suspend fun viewPublicDocument(
        @Path("version") apiVersion: Int,
        @Body request: R7Request.PublicDocument,
    ): String

    /**
     * Hits the same endpoint with the same body and traffic tag as viewPublicDocument, but omits
     * the fixed Authorization header.
     */
    @POST("/api/v{version}/r7/view")
    @TaggedTraffic(group = "r7office", name = "view")
    suspend fun viewPublicDocumentNoAuth(
        @Path("version") apiVersion: Int,
        @Body request: R7Request.PublicDocument,
    ): String

    @POST("/api/v{version}/r7/edit")
    @TaggedTraffic(group = "r7office", name = "edit")
    suspend fun editPublicDocumentNoAuth(
        @Path("version") apiVersion: Int,
        @Body request: R7Request.PublicDocument,
    ): String

    @POST("/api/v{version}/r7/edit")
    @Headers("Authorization: Bearer WEB")
    @TaggedTraffic(group = "r7office", name = "edit")
    suspend fun editPublicDocument(
        @Path("version") apiVersion: Int,
        @Body request: R7Request.PublicDocument,
    ): String

}
