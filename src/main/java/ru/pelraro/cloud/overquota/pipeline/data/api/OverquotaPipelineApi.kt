/*
 * Declares the Retrofit endpoints that drive the overquota pipeline on the server: restoring,
 * unblocking and clearing the account. Each one is a suspend POST with no body, a fixed
 * authorization header and a traffic tag in the overquota group. Each reports its outcome as
 * Result<Unit> instead of a payload.
 */
package ru.pelraro.cloud.overquota.pipeline.data.api

import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag

/*
* описание методов для конвейера
* */
interface OverquotaPipelineApi {
    @POST("/api/v4/overquota/restore")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(group = "overquota", name = "restore")
    suspend fun restore(): Result<Unit>

    @POST("/api/v4/overquota/unblock")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(group = "overquota", name = "unlock account")
    suspend fun unblock(): Result<Unit>

    @POST("/api/v4/overquota/new")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(group = "overquota", name = "clear account forever")
    suspend fun clearAccountForever(): Result<Unit>

    @POST("/api/v4/overquota/new")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(group = "overquota", name = "clear account")
    suspend fun clearAccount(): Result<Unit>
}
