/*
 * Calls the push notification service and wraps each call in runCatching, so any exception from
 * the request or response becomes a failed Result. Tag lookup sends the device id and splits the
 * returned comma-separated tags, while resubscribe first builds its URL from the user agent
 * provider.
 */
package ru.pelraro.cloud.pushes.data

import ru.pelraro.cloud.data.api.retrofit.PushNotificationsService
import ru.pelraro.cloud.pushes.device.request.DeviceProfileInfoRequest
import ru.pelraro.cloud.pushes.resubscribe.request.PushResubscribeRequest
import ru.pelraro.cloud.pushes.resubscribe.response.PushResubscribeResponse
import ru.pelraro.cloud.settings.ServerUrls
import ru.pelraro.cloud.utils.UserAgentProvider

class WebPushNotificationsRemoteDataSource(
    private val pushNotificationsService: PushNotificationsService,
    private val userAgentProvider: UserAgentProvider
) {
    suspend fun getPushTagsFromDeviceInfo(
        did: String
    ): Result<List<String>?> {
        return runCatching {
            val response = pushNotificationsService.getDeviceProfileInfo(DeviceProfileInfoRequest(did))
            // Missing properties or tags give a success holding null. Spaces are not trimmed, so
            // "a, b" yields ["a", " b"], and an empty string yields [""].
            val tags = response.device.properties?.pushTags?.split(",")
            tags
        }
    }

    suspend fun pushNotificationsResubscribe(
        accessToken: String,
        request: PushResubscribeRequest
    ): Result<PushResubscribeResponse> {
        return runCatching {
            val url = ServerUrls.getPushResubscribeUrl(userAgentProvider)
            val response = pushNotificationsService.resubscribe(
                url,
                accessToken,
                request
            )
            response
        }
    }
}
