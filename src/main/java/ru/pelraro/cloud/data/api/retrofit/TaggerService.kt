/*
 * Declares calls to the tagger host. One reads an image's EXIF data by cloud path and returns the
 * whole Response with its body as a String, and the other fetches the user's countries in a
 * Single.
 */
package ru.pelraro.cloud.data.api.retrofit

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.models.geo.network.MyCountriesResponse

interface TaggerService {

    @TrafficTag(
        group = "tagger",
        name = "image_exif"
    )
    @GET("/xmj{fullCloudPath}?auth_required=BASE&param_host_symbol=t")
    suspend fun getImageExif(
        @Path("fullCloudPath") fullCloudPath: String,
    ): Response<String>

    @TrafficTag(
        group = "tagger",
        name = "my_countries"
    )
    @GET("/api/v1/my_countries?auth_required=WEB&param_host_symbol=R")
    fun getMyCountries(): Single<MyCountriesResponse>
}
