/*
 * Forwards push resubscribe and device-tag requests to the injected remote data source, holds no
 * state of its own and passes each Result through.
 */
package ru.pelraro.cloud.pushes.token.data

import kotlin.Result
import ru.pelraro.cloud.pushes.token.data.resubscribe.PushResubscribeRequest
import ru.pelraro.cloud.pushes.token.data.resubscribe.PushResubscribeResponse
import javax.inject.Inject

class PushNotificationsRepository @Inject constructor(
    private val mPushNotificationsRemoteDataSource: WebPushNotificationsRemoteDataSource
) {

    suspend fun pushNotificationsResubscribe(
        accessToken: String,
        request: PushResubscribeRequest
    ): Result<PushResubscribeResponse> =
        mPushNotificationsRemoteDataSource.pushNotificationsResubscribe(accessToken, request)

    /**
     * A successful null tag list becomes an empty list, so callers need no null check; a failure
     * passes through untouched.
     */
    suspend fun getPushTagsFromDeviceInfo(did: String): Result<List<String>> =
        mPushNotificationsRemoteDataSource.getPushTagsFromDeviceInfo(did).map { it.orEmpty() }

}
