/*
 * Declares Retrofit suspend endpoints for face albums: listing faces, reading one face and its
 * images, merging faces, setting a face's avatar and title, updating flags, and unlinking nodes
 * from a face. Every call is tagged under the "tagger" group with its own name. Calls that take a
 * face id put it in the URL path. Calls that change a face send a request body and get back a
 * small status object. Any failure or non-2xx reply surfaces as an exception thrown from the
 * suspend call.
 */
package ru.pelraro.cloud.albums.data.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import kotlinx.serialization.json.JsonObject
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.albums.data.network.request.FaceIdsBody
import ru.pelraro.cloud.albums.data.network.request.NodeIdBody
import ru.pelraro.cloud.albums.data.network.request.NodeIdsBody
import ru.pelraro.cloud.albums.data.network.request.TitleBody
import ru.pelraro.cloud.albums.data.network.response.BasicStatus
import ru.pelraro.cloud.albums.data.network.response.ChangedAvatar
import ru.pelraro.cloud.albums.data.network.response.FaceList
import ru.pelraro.cloud.albums.data.network.response.FaceResponse
import ru.pelraro.cloud.albums.data.network.response.ImageList

interface FacesApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for hidden or
     * favourite sends no filter at all. The cursor from one page is passed back to fetch the next.
     */
    @GET("/api/v1/faces")
    @TrafficTag(group = "tagger", name = "get_face_list")
    suspend fun getFaceList(
        @Query("limit") limit: Int?,
        @Query("cursor") cursor: String?,
        @Query("hidden") hidden: Boolean?,
        @Query("favourite") favourite: Boolean?
    ): FaceList

    @GET("/api/v1/faces/{face_id}")
    @TrafficTag(group = "tagger", name = "get_face")
    suspend fun getFace(
        @Path("face_id") faceId: String
    ): FaceResponse

    /**
     * The path id is the face being merged into, and the body carries the face ids to merge.
     */
    @POST("/api/v1/faces/{face_id}/merge")
    @TrafficTag(group = "tagger", name = "faces_merge")
    suspend fun mergeFaces(
        @Path("face_id") targetFaceId: String,
        @Body faceIds: FaceIdsBody
    ): BasicStatus

    /**
     * Unlike the other changes here, this returns a ChangedAvatar instead of a BasicStatus.
     */
    @POST("/api/v1/faces/{face_id}/set_avatar")
    @TrafficTag(group = "tagger", name = "faces_set_avatar")
    suspend fun setFaceAvatar(
        @Path("face_id") faceId: String,
        @Body nodeId: NodeIdBody
    ): ChangedAvatar

    @POST("/api/v1/faces/{face_id}/set_title")
    @TrafficTag(group = "tagger", name = "faces_set_title")
    suspend fun setFaceTitle(
        @Path("face_id") faceId: String,
        @Body title: TitleBody
    ): BasicStatus

    /**
     * All paging and sorting parameters default to null, so a call with only faceId sends no query
     * string.
     */
    @GET("/api/v1/faces/{face_id}/images")
    @TrafficTag(group = "tagger", name = "faces_images")
    suspend fun getFaceImages(
        @Path("face_id") faceId: String,
        @Query("limit") limit: Int? = null,
        @Query("cursor") cursor: String? = null,
        @Query("sorting") sorting: String? = null
    ): ImageList

    /**
     * The body is a raw JsonObject, so the caller builds its shape and nothing here checks it.
     */
    @POST("/api/v1/face_flags")
    @TrafficTag(group = "tagger", name = "face_flags")
    suspend fun updateFaceFlags(
        @Body flags: JsonObject
    ): BasicStatus

    /**
     * The node ids go in the body, and the face id goes in the path.
     */
    @POST("/api/v1/faces/{face_id}/unlink")
    @TrafficTag(group = "tagger", name = "faces_unlink")
    suspend fun unlinkFaces(
        @Path("face_id") faceId: String,
        @Body nodeIds: NodeIdsBody
    ): BasicStatus
}
