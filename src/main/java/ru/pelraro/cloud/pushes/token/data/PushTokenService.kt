package ru.pelraro.cloud.pushes.token.data

import Nm.a_2
import Nm.o_2
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag

/**
 * Both endpoints take the same request body and return nothing; a non-success response reaches
 * callers only as a thrown exception.
 */
interface PushTokenService {

    @o_2("/api/m1/push/subscribe?auth_required=WEB")
    @TrafficTag(group = "push", name = "subscribe")
    suspend fun subscribe(@a_2 body: PushTokenRequest)

    @o_2("/api/m1/push/unsubscribe?auth_required=WEB")
    @TrafficTag(group = "push", name = "unsubscribe")
    suspend fun unsubscribe(@a_2 body: PushTokenRequest)
}
