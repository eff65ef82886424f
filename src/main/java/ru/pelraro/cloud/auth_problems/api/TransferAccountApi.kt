/*
 * Retrofit endpoint that POSTs a TransferAccountRequest and yields the success model wrapped in
 * Result; as a suspend function it must be called from a coroutine.
 */
package ru.pelraro.cloud.auth_problems.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import ru.pelraro.cloud.auth_problems.model.TransferAccountRequest
import ru.pelraro.cloud.auth_problems.model.TransferAccountResponse

interface TransferAccountApi {
    @TaggedTraffic(group = "user", name = "transfer")
    @POST("/api/v1/account/transfer")
    @Headers("Authorization: Bearer WEB")
    suspend fun transferAccount(
        @Header("X-Authorization-Token") srcToken: String,
        @Body body: TransferAccountRequest
    ): Result<TransferAccountResponse.TransferAccountSuccess>
}
