/*
 * Retrofit interface for the safe's archive endpoints, with one POST that moves files to the trash
 * bin and one that restores everything. Both send a fixed Authorization header and tag traffic
 * separately.
 */
package team.vk.cloud.qualeza.data

import retrofit2.http.Headers
import retrofit2.http.POST

import retrofit2.Response

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic

interface QualeZaServiceApi {

    @POST("/api/v1/archive/trashbin")
    @Headers("Authorization: Bearer WEB")
    @TaggedTraffic(group = "safe_storage", name = "save_files")
    suspend fun moveToTrash(): Response<String>

    @POST("/api/v1/archive/restore/all")
    @Headers("Authorization: Bearer WEB")
    @TaggedTraffic(group = "safe_storage", name = "restore_files")
    suspend fun restoreAll(): Response<String>
}
