/*
 * Declares Retrofit endpoints for object albums: one object, its images, the paged list of
 * objects, and unlinking nodes from an object. Each is a suspend call tagged under the "tagger"
 * group. Object ids go in the URL path. Optional query values left null are dropped from the
 * request.
 */
package ru.pelraro.cloud.albums.data.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.albums.data.network.request.NodeIdsBody
import ru.pelraro.cloud.albums.data.network.response.BasicStatus
import ru.pelraro.cloud.albums.data.network.response.ImageList
import ru.pelraro.cloud.albums.data.network.response.ObjectResponse
import ru.pelraro.cloud.albums.data.network.response.ObjectsList

interface ObjectsApi {

    /**
     * locale is nullable, so a null locale leaves the query without it.
     */
    @GET("/api/v1/objects/{object_id}")
    @TrafficTag(group = "tagger", name = "get_objects_list")
    suspend fun getObject(
        @Path("object_id") objectId: String,
        @Query("locale") locale: String?
    ): ObjectResponse

    /**
     * limit, cursor and sorting default to null, so calling with only objectId fetches with server
     * defaults.
     */
    @GET("/api/v1/objects/{object_id}/images")
    @TrafficTag(group = "tagger", name = "objects_images")
    suspend fun getObjectImages(
        @Path("object_id") objectId: String,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null,
        @Query("sorting") sorting: String? = null
    ): ImageList

    /**
     * The parameter order is locale, limit, cursor, unlike getObjectImages, so positional callers
     * must match this order.
     */
    @GET("/api/v1/objects")
    @TrafficTag(group = "tagger", name = "get_objects_list")
    suspend fun getObjects(
        @Query("locale") locale: String?,
        @Query("limit") limit: Int?,
        @Query("cursor") cursor: String?
    ): ObjectsList

    /**
     * The nodes to detach from the object are sent in the body as NodeIdsBody.
     */
    @POST("/api/v1/objects/{object_id}/unlink")
    @TrafficTag(group = "tagger", name = "objects_unlink")
    suspend fun unlinkObjects(
        @Path("object_id") objectId: String,
        @Body nodeIds: NodeIdsBody
    ): BasicStatus
}
