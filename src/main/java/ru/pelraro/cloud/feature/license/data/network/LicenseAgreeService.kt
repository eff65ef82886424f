/*
 * Declares the Retrofit endpoints for the user agreement. One posts a request to record
 * acceptance. The other posts the same request type and returns the agreement status wrapped in a
 * Result.
 */
package ru.pelraro.cloud.feature.license.data.network

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.feature.license.data.LicenseAgreeRequest
import ru.pelraro.cloud.feature.license.data.LicenseAgreementStatus

interface LicenseAgreeService {
    @POST("/api/m1/profile/agree_la")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(
        group = "user_agreement",
        name = "agree"
    )
    /**
     * Has no return value, so the caller learns of success only from the call completing without
     * an exception.
     */
    suspend fun acceptLicense(@Body request: LicenseAgreeRequest)

    @POST("/api/m1/profile/user_la")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(
        group = "user_agreement",
        name = "status"
    )
    suspend fun fetchLicenseState(@Body request: LicenseAgreeRequest): Result<LicenseAgreementStatus>
}
