/*
 * Declares one Retrofit GET that fetches a video's info, with the full cloud name placed in the
 * path and the video token and device name sent as query parameters, declared to return
 * Result<VideoInfo>.
 */
package ru.pelraro.cloud.video.data.network

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import ru.pelraro.cloud.cloudvideosource.VideoInfo

interface VideoInfoService {

    @GET("0p{encoded_full_cloud_name}.info?param_host_symbol=e")
    @TaggedTraffic(group = "video", name = "info")
    suspend fun getVideoInfo(
        @Path("encoded_full_cloud_name") fullCloudName: String,
        @Query("video_token") token: String,
        @Query("device_name") deviceName: String,
    ): Result<VideoInfo>
}
