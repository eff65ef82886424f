/*
 * Declares a Retrofit endpoint that fetches video info as a suspend call. The full cloud name
 * fills the path placeholder, and the token and device name are sent as query parameters.
 */
package ru.pelraro.cloud.net.cloudapi.videoinfo

import kotlin.Result
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.cloudvideosource.VideoInfo

interface VideoInfoService {

    @GET("0p{encoded_full_cloud_name}.info?param_host_symbol=e")
    @TrafficTag(name = "info", group = "video")
    suspend fun getVideoInfo(
        @Path("encoded_full_cloud_name") fullCloudName: String,
        @Query("video_token") token: String,
        @Query("device_name") deviceName: String
    ): Result<VideoInfo>

}
