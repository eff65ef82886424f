/*
 * Retrofit declaration of a suspending GET to the region check path, tagged for traffic
 * monitoring; Retrofit leaves a null email out of the query.
 */
package team.vk.cloud.ip.billing.impl.data.api

import billing8.FennoNixInfoWrapperDto
import retrofit2.http.GET
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic

interface FennoNixApi {
    @TaggedTraffic(group = "ip_billing", name = "is_ru")
    @GET("api/v1/geo/region/ru?auth_required=WEB")
    suspend fun checkRuRegion(
        @Query("email") email: String?,
    ): FennoNixInfoWrapperDto
}
