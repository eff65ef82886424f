package ru.pelraro.cloud.feature.license.data.datasource

import ru.pelraro.cloud.feature.license.data.LicenseAgreeRequest
import ru.pelraro.cloud.feature.license.data.LicenseAgreementStatus
import ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService
import ru.pelraro.cloud.models.webuser.network.SendAgreeResponse

class LicenseAgreeRemoteDataSource(
    private val licenceAgreeService: LicenseAgreeService
) : LicenseAgreeDataSource {
    override suspend fun getLicenseAgreementStatus(request: LicenseAgreeRequest): Result<LicenseAgreementStatus> =
        licenceAgreeService.fetchLicenseState(request)

    override suspend fun sendLicenseAgree(request: LicenseAgreeRequest): Result<Unit> {
        // Catching Throwable also catches CancellationException, so a cancelled coroutine is
        // reported as a failed Result instead of propagating the cancellation.
        return try {
            licenceAgreeService.acceptLicense(request)
            Result.success(Unit)
        }catch (throwable: Throwable){
            Result.failure(throwable)
        }
    }

    override suspend fun getSendAgreeResponse(): SendAgreeResponse {
        // Calling this always throws NotImplementedError.
        TODO("Not yet implemented")
    }
}
