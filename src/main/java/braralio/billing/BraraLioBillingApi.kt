/*
 * Retrofit declaration of one suspending POST that sends a check-possibility request body and
 * returns a BraraLioStatusResponse. Every call carries a fixed Authorization header and a traffic
 * tag.
 */
package braralio.billing

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import braralio.status.BraraLioStatusResponse
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.vkmusicintegration.data.network.model.request.BraraLioCheckPossibilityRequestBody

internal interface BraraLioBillingApi {
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(group = "webapi", name = "vk_music_integration_billing")
    @POST("/api/v4/billing/braralio/check-possibility")
    suspend fun checkPossibility(
        @Body body: BraraLioCheckPossibilityRequestBody,
    ): BraraLioStatusResponse
}
