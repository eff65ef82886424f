/*
 * Passes push-tag lookups and resubscribe calls straight to the web remote data source. It returns
 * that source's Result values unchanged, so callers get failures as Result values.
 */
package ru.pelraro.cloud.pushes.data

import ru.pelraro.cloud.pushes.resubscribe.request.PushResubscribeRequest
import ru.pelraro.cloud.pushes.resubscribe.response.PushResubscribeResponse

class PushNotificationsRepository(
    private val mPushNotificationsRemoteDataSource: WebPushNotificationsRemoteDataSource
) {
    /**
     * A success holding null means the device profile had no push-tag property.
     */
    suspend fun getPushTagsFromDeviceInfo(
        did: String
    ): Result<List<String>?> {
        return mPushNotificationsRemoteDataSource.getPushTagsFromDeviceInfo(did)
    }

    suspend fun pushNotificationsResubscribe(
        accessToken: String,
        request: PushResubscribeRequest
    ): Result<PushResubscribeResponse> {
        return mPushNotificationsRemoteDataSource.pushNotificationsResubscribe(accessToken, request)
    }
}
