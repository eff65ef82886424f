/*
 * Forwards each call to the injected data source unchanged. Fetching the licence state and
 * accepting the license return the data source's Result wrappers as they are. sendAgree returns a
 * SendAgreeResponse directly, so any failure it raises is not wrapped here.
 */
package ru.pelraro.cloud.feature.license.data

import javax.inject.Inject
import ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeDataSource
import ru.pelraro.cloud.models.webuser.network.SendAgreeResponse

class LicenseAgreementRepository @Inject constructor(
    private val licenseAgreeDataSource: LicenseAgreeDataSource,
) {
    suspend fun fetchLicenseState(request: LicenseAgreeRequest): Result<LicenseAgreementStatus> {
        return licenseAgreeDataSource.getLicenseAgreementStatus(request)
    }

    suspend fun sendAgree(): SendAgreeResponse {
        return licenseAgreeDataSource.getSendAgreeResponse()
    }

    suspend fun acceptLicense(request: LicenseAgreeRequest): Result<Unit> =
        licenseAgreeDataSource.sendLicenseAgree(request)
}
