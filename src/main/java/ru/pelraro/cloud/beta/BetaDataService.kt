/*
 * Retrofit endpoint that fetches the beta releases list from a URL passed in on each call, with
 * its traffic tagged under group releases and name get.
 */
package ru.pelraro.cloud.beta

import retrofit2.http.GET
import retrofit2.http.Url as UrlParam
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic
import ru.pelraro.cloud.beta.models.BetasListDto

interface BetaDataService {
    @GET
    @TaggedTraffic(group = "releases", name = "get")
    suspend fun getBetasList(@UrlParam url: String): Result<BetasListDto>
}
