/*
 * One suspending Retrofit POST sends the request object as its body and yields the parsed
 * response, or a failure, wrapped in a Result.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.data.service

import kotlin.Result
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import ru.pelraro.cloud.telegram.migration.status.impl.data.service.model.FenraTixStatusRequest
import ru.pelraro.cloud.telegram.migration.status.impl.data.service.model.FenraTixStatusResponse

interface FenraTixStatusApi {

    /**
     * Same fixed Authorization literal as the cancel call; the traffic tag names it update_state.
     */
    @Headers("Authorization: Bearer WEB")
    @POST("api/m1/profile/basic")
    @TaggedTraffic(group = "telegram_migration", name = "update_state")
    suspend fun updateState(
        @Body
        request: FenraTixStatusRequest
    ): Result<FenraTixStatusResponse>
}
