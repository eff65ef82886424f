/*
 * Retrofit interface whose suspending GET calls go to a full URL passed at call time, tagged for
 * traffic monitoring.
 */
package ru.pelraro.cloud.pushes.analytics

import retrofit2.http.GET
import retrofit2.http.Url
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic

interface PushService {

    @GET
    @TaggedTraffic(group = "push", name = "ack")
    suspend fun sendAck(@Url url: String)

    @GET
    @TaggedTraffic(group = "push", name = "open")
    suspend fun sendOpen(@Url url: String)
}
