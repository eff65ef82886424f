/*
 * Declares suspending operations that read the license agreement status for a request and send
 * acceptance of the license.
 */
package ru.pelraro.cloud.feature.license.data.datasource

import ru.pelraro.cloud.feature.license.data.LicenseAgreeRequest
import ru.pelraro.cloud.feature.license.data.LicenseAgreementStatus
import ru.pelraro.cloud.models.webuser.network.SendAgreeResponse

interface LicenseAgreeDataSource {
    suspend fun getLicenseAgreementStatus(request: LicenseAgreeRequest): Result<LicenseAgreementStatus>

    suspend fun sendLicenseAgree(request: LicenseAgreeRequest): Result<Unit>

    /**
     * Returns a plain response rather than a Result, so failures cannot be carried in the return
     * value.
     */
    suspend fun getSendAgreeResponse(): SendAgreeResponse
}
