package ru.pelraro.cloud.feature.license.data

import ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeDataSource
import ru.pelraro.cloud.models.webuser.network.SendAgreeResponse

class LicenseAgreementRepository(
    private val licenseAgreeDataSource: LicenseAgreeDataSource,
) {
    suspend fun getLAStatus(request: LaRequest): Result<LaResponse> {
        return licenseAgreeDataSource.getLicenseAgreementStatus(request)
    }

    suspend fun sendAgree(): SendAgreeResponse {
        return licenseAgreeDataSource.getSendAgreeResponse()
    }

    suspend fun sendLicenceAgree(request: LaRequest): Result<Unit> =
        licenseAgreeDataSource.sendLicenseAgree(request)
}
