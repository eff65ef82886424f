/*
 * Declares two push-related suspend calls, each returning its parsed response. resubscribe goes to
 * a URL chosen by the caller, while getDeviceProfileInfo goes to a fixed path.
 */
package ru.pelraro.cloud.data.api.retrofit

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.pushes.device.request.DeviceProfileInfoRequest
import ru.pelraro.cloud.pushes.device.response.DeviceProfileInfoResponse
import ru.pelraro.cloud.pushes.token.data.resubscribe.PushResubscribeRequest
import ru.pelraro.cloud.pushes.token.data.resubscribe.PushResubscribeResponse

interface PushNotificationsService {

    @TrafficTag(
        group = "push",
        name = "resubscribe"
    )
    @POST
    suspend fun resubscribe(
        @Url url: String,
        @Query("access_token") accessToken: String,
        @Body request: PushResubscribeRequest
    ): PushResubscribeResponse

    @TrafficTag(
        group = "push",
        name = "device_profile_info"
    )
    /**
     * The Authorization value is fixed text in the annotation, not supplied by callers.
     */
    @Headers("Authorization: Bearer WEB")
    @POST("/api/m1/profile/device")
    suspend fun getDeviceProfileInfo(@Body deviceProfileInfoRequest: DeviceProfileInfoRequest): DeviceProfileInfoResponse
}
