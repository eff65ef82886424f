/*
 * Retrofit endpoints for push subscription. Each posts the shared request body and declares no
 * return value, so the caller sees only completion or a thrown error.
 */
package ru.pelraro.cloud.pushes.token.data

import retrofit2.http.Body
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag

interface PushTokenService {

    @POST("/api/m1/push/subscribe?auth_required=WEB")
    @TrafficTag(group = "push", name = "subscribe")
    suspend fun subscribe(@Body body: PushSubscribeAndUnsubscribeRequestBody)

    @POST("/api/m1/push/unsubscribe?auth_required=WEB")
    @TrafficTag(group = "push", name = "unsubscribe")
    suspend fun unsubscribe(@Body body: PushSubscribeAndUnsubscribeRequestBody)
}
