package ru.pelraro.cloud.feature.license.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeRemoteDataSource
import ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 3: the licence gate asks whether the user accepted; a failed acceptance is returned, not thrown. */
class LicenseAgreementRepositoryTest {
    @Test
    fun fetchStateReadsNotAcceptedAndAcceptFailureIsReturned() = serverTest("""{"status":"NOT_ACCEPTED"}""", 500) {
        val repository = LicenseAgreementRepository(LicenseAgreeRemoteDataSource(retrofit().create(LicenseAgreeService::class.java)))

        assertTrue(repository.fetchLicenseState(LaRequest("device-1")).getOrThrow().isNotAccepted())
        val status = takeRequest()
        assertEquals("POST /api/m1/profile/user_la", status.line)
        assertEquals("""{"did":"device-1"}""", status.body.readUtf8())
        assertEquals(500, (repository.acceptLicense(LaRequest("device-1")).exceptionOrNull() as HttpException).code())
        assertEquals("POST /api/m1/profile/agree_la", takeRequest().line)
    }
}
