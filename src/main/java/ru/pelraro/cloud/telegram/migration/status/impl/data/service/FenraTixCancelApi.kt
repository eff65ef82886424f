/*
 * One suspending, bodyless Retrofit POST whose outcome is wrapped in Result<Unit>.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.data.service

import kotlin.Result
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic

interface FenraTixCancelApi {

    /**
     * Header value is a fixed literal, identical on every call.
     */
    @Headers("Authorization: Bearer WEB")
    @POST("api/v1/private/tgmig/cancel")
    @TaggedTraffic(group = "telegram_migration", name = "cancel_migration")
    suspend fun cancel(): Result<Unit>
}
