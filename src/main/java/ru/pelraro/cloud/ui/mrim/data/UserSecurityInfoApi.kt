/*
 * Retrofit endpoint that POSTs the request body to the security path with a fixed Authorization
 * header and delivers the response wrapped in a Result.
 */
package ru.pelraro.cloud.ui.mrim.data

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTagged
import ru.pelraro.cloud.promo.trial.model.SecurityUserBody
import ru.pelraro.cloud.ui.mrim.model.UserSecurityInfoDTO

interface UserSecurityInfoApi {
    @TrafficTagged(group = "security_api", name = "security")
    @Headers("Authorization: Bearer WEB")
    @POST("/api/v1/user/security")
    suspend fun getUserSecurityInfo(
        @Body securityUserBody: SecurityUserBody
    ): Result<UserSecurityInfoDTO>
}
