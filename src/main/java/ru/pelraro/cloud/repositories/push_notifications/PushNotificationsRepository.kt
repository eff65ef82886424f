/*
 * Exposes the remote data source's push-tag lookup and resubscribe calls as cold flows, each
 * emitting exactly one result per collection.
 */
package ru.pelraro.cloud.repositories.push_notifications

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.pelraro.cloud.data.sources.push_notifications.PushNotificationsRemoteDataSource
import ru.pelraro.cloud.push_notifications.resubscribe.request.PushResubscribeRequest
import ru.pelraro.cloud.push_notifications.resubscribe.response.PushResubscribeResponse

class PushNotificationsRepository(
    private val mPushNotificationsRemoteDataSource: PushNotificationsRemoteDataSource,
) {

    suspend fun getPushTagsFromDeviceInfo(
        deviceInfo: String,
    ): Flow<List<String>> = flow {
        // The remote call runs only when the flow is collected, and again on every collection; if
        // it throws, the collector receives the exception instead of a value.
        emit(mPushNotificationsRemoteDataSource.getPushTagsFromDeviceInfo(deviceInfo))
    }

    suspend fun pushNotificationsResubscribe(
        deviceId: String,
        request: PushResubscribeRequest,
    ): Flow<PushResubscribeResponse> = flow {
        emit(mPushNotificationsRemoteDataSource.pushNotificationsResubscribe(
            deviceId,
            request,
        ))
    }
}
