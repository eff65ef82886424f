/*
 * Wraps two push-service calls, one reading a device's push tags and one resubscribing pushes, so
 * each returns a Result that holds any thrown exception instead of throwing it.
 */
package ru.pelraro.cloud.pushes.token.data

import ru.pelraro.cloud.data.api.retrofit.PushNotificationsService
import ru.pelraro.cloud.pushes.device.request.DeviceProfileInfoRequest
import ru.pelraro.cloud.pushes.token.data.resubscribe.PushResubscribeRequest
import ru.pelraro.cloud.pushes.token.data.resubscribe.PushResubscribeResponse
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.utils.UserAgentProvider

class WebPushNotificationsRemoteDataSource(
    private val pushNotificationsService: PushNotificationsService,
    private val userAgentProvider: UserAgentProvider
) {
    /**
     * Succeeds with null when the profile has no properties or no pushTags, for example "a,b"
     * yields ["a", "b"].
     */
    suspend fun getPushTagsFromDeviceInfo(did: String): Result<List<String>?> = runCatching {
        val request = DeviceProfileInfoRequest(did)
        val response = pushNotificationsService.getDeviceProfileInfo(request)
        // Tags come back as one comma-separated string
        response.device.properties?.pushTags?.split(",")
    }

    suspend fun pushNotificationsResubscribe(
        accessToken: String,
        request: PushResubscribeRequest
    ): Result<PushResubscribeResponse> = runCatching {
        // The resubscribe URL is built on each call from HostUrls and the user agent provider, and
        // accessToken is passed through unchanged.
        pushNotificationsService.resubscribe(
            HostUrls.getPushResubscribeUrl(userAgentProvider),
            accessToken,
            request
        )
    }
}
