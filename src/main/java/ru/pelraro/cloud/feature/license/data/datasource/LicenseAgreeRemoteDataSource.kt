/*
 * Implements the data source by delegating to LicenseAgreeService. Status lookups pass the
 * service's Result straight through. Acceptance goes through acceptLicense and comes back either
 * wrapped in a Result or as a fixed 200 response.
 */
package ru.pelraro.cloud.feature.license.data.datasource

import java.net.HttpURLConnection
import ru.pelraro.cloud.feature.license.data.LicenseAgreeRequest
import ru.pelraro.cloud.feature.license.data.LicenseAgreementStatus
import ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService
import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.cloud.models.webuser.network.SendAgreeResponse
import ru.pelraro.cloud.ui.views.CloudBaseApplication

class LicenseAgreeRemoteDataSource(
    private val licenceAgreeService: LicenseAgreeService
) : LicenseAgreeDataSource {
    override suspend fun getLicenseAgreementStatus(request: LicenseAgreeRequest): Result<LicenseAgreementStatus> =
        licenceAgreeService.fetchLicenseState(request)

    override suspend fun sendLicenseAgree(request: LicenseAgreeRequest): Result<Unit> {
        // Any exception thrown by acceptLicense becomes a failed Result here rather than reaching
        // the caller.
        return try {
            licenceAgreeService.acceptLicense(request)
            Result.success(Unit)
        }catch (throwable: Throwable){
            Result.failure(throwable)
        }
    }

    /** Sends the acceptance for this device; a failed request is thrown, so only an accepted one answers 200. */
    override suspend fun getSendAgreeResponse(): SendAgreeResponse {
        // The request is built from the device id of the application-wide context, not from a
        // caller argument.
        licenceAgreeService.acceptLicense(LicenseAgreeRequest(CloudBaseApplication.appContext.deviceId()))
        return SendAgreeResponse(HttpURLConnection.HTTP_OK)
    }
}
