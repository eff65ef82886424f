/*
 * Implements the push-notification remote data source by delegating to a Retrofit
 * PushNotificationsApi. Resubscribe passes the token and request straight through, and tag lookup
 * fetches the device profile for a device ID and reads its push tags from the profile data.
 */
package ru.pelraro.cloud.data.sources.push_notifications

import deviceinfo.DeviceProfileInfoResponse
import ru.pelraro.cloud.data.api.retrofit.PushNotificationsApi
import ru.pelraro.cloud.push_notifications.device.request.DeviceProfileInfoRequest
import ru.pelraro.cloud.push_notifications.resubscribe.request.PushResubscribeRequest
import ru.pelraro.cloud.push_notifications.resubscribe.response.PushResubscribeResponse

internal class WebPushNotificationsRemoteDataSource(
    private val pushNotificationsService: PushNotificationsApi
) : PushNotificationsRemoteDataSource {
    companion object;

    override suspend fun resubscribe(
        accessToken: String,
        request: PushResubscribeRequest
    ): PushResubscribeResponse = pushNotificationsService.resubscribe(
        accessToken = accessToken,
        request = request
    )

    override suspend fun getPushTagsFromDeviceInfo(did: String): List<String>? {
        val response: DeviceProfileInfoResponse =
            pushNotificationsService.getDeviceProfileInfo(DeviceProfileInfoRequest(did))
        // Returns null when the profile data has no push_tags key; otherwise the value is cast to
        // String and split on commas, so "a,b" becomes [a, b].
        return if (response.body().data.containsKey("push_tags")) {
            (response.body().data["push_tags"] as String).split(",")
        } else
            null
    }
}
