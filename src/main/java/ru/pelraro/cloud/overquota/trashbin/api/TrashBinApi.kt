/*
 * Retrofit endpoint with one suspend call that fetches the user's full quota with trash included,
 * tagged for traffic metrics.
 */
package ru.pelraro.cloud.overquota.trashbin.api

import retrofit2.http.GET

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.overquota.trashbin.model.TrashBinData

interface TrashBinApi {
    @TrafficTag(
        group = "trash_bin",
        name = "size"
    )
    @GET("/api/v4/user/full_quota?trash=true&auth_required=HEADER")
    suspend fun fetchTrashBinData(): TrashBinData
}
