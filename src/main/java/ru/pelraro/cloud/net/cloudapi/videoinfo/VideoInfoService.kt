package ru.pelraro.cloud.net.cloudapi.videoinfo

import kotlin.Result
import pd.f_2
import pd.s_2
import pd.t_2
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.cloudvideosource.VideoInfo

interface VideoInfoService {

    /**
     * The {encoded_full_cloud_name} placeholder is filled from fullCloudName, while token and
     * deviceName go as query parameters.
     */
    @f_2("0p{encoded_full_cloud_name}.info?param_host_symbol=e")
    @TrafficTag(name = "info", group = "video")
    suspend fun getVideoInfo(
        @s_2("encoded_full_cloud_name") fullCloudName: String,
        @t_2("video_token") token: String,
        @t_2("device_name") deviceName: String
    ): Result<VideoInfo>

}
