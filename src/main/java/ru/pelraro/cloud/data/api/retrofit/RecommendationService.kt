/*
 * Declares one GET for a recommendation item that passes the email as custom_user_id. The path has
 * no leading slash, so Retrofit resolves it under the base URL's path. Returning Result from a
 * suspend call needs a call adapter that Retrofit does not provide by itself.
 */
package ru.pelraro.cloud.data.api.retrofit

import retrofit2.http.GET
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.offer.model.RecommendationResp

interface RecommendationService {

    @TrafficTag(
        group = "recommendation",
        name = "item"
    )
    @GET("api/v1/recommendation/item?sdk_key=YOUR_SDK_KEY")
    suspend fun getRecommendationItem(@Query("custom_user_id") email: String): Result<RecommendationResp>
}
