/*
 * Declares the suspend Retrofit calls of the photo cleanup API: a cursor-paged list, a reset and a
 * viewed marker. Every call sends the same fixed Authorization header and a TrafficTag in the
 * tinder_cleanup group.
 */
package team.vk.cloud.elletec.impl.data

import api.dto.GetPhotosListRequestDto
import api.dto.GetPhotosListResponseDto
import api.dto.MarkPhotosViewedRequestDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag

interface PhotoForCleanupRemoteDataSource {

    @POST("/api/v1/tcleaner/list")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(group = "tinder_cleanup", name = "get_photos_for_cleanup")
    suspend fun listPhotos(@Body request: GetPhotosListRequestDto): GetPhotosListResponseDto

    /**
     * Reset returns nothing, so a failure shows up only as a thrown exception.
     */
    @GET("/api/v1/tcleaner/reset")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(group = "tinder_cleanup", name = "reset")
    suspend fun reset()

    @POST("/api/v1/tcleaner/viewed")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(group = "tinder_cleanup", name = "mark_viewed")
    suspend fun markViewed(@Body request: MarkPhotosViewedRequestDto)
}
