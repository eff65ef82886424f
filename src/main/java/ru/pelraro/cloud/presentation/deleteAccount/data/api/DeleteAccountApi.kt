/*
 * Retrofit endpoints that mark and unmark the current account for removal. Both are body-less
 * POSTs with a fixed Authorization header and a nosupport query parameter, and both return
 * DeleteAccountDTO wrapped in Result. TaggedTraffic labels each call with a group and name.
 */
package ru.pelraro.cloud.presentation.deleteAccount.data.api

import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import ru.pelraro.cloud.presentation.deleteAccount.data.dto.DeleteAccountDTO

interface DeleteAccountApi {

    @Headers("Authorization: Bearer WEB")
    @POST("/api/v1/account/markremoval")
    @TaggedTraffic(
        group = "user",
        name = "mark delete"
    )
    /**
     * The repository always passes 0 for nosupport.
     */
    suspend fun markUserRemove(
        @Query("nosupport") nosupport: Int
    ): Result<DeleteAccountDTO>

    @Headers("Authorization: Bearer WEB")
    @POST("/api/v1/account/unmarkremoval")
    @TaggedTraffic(
        group = "user",
        name = "unmark delete"
    )
    suspend fun unmarkUserRemove(
        @Query("nosupport") nosupport: Int
    ): Result<DeleteAccountDTO>
}
