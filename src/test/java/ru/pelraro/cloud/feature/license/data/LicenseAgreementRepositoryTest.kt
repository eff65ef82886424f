package ru.pelraro.cloud.feature.license.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeRemoteDataSource
import ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService
import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import testsupport.LocalServerApplication
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 3: the licence gate asks whether the user accepted; a failed acceptance is returned, not thrown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApplication::class)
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

    /** AgreeSendWork's send: this device's acceptance is posted, and only an accepted one answers 200 (a refused one throws). */
    @Test
    fun sendAgreePostsThisDevicesAcceptance() = serverTest(200, 500) {
        val app = RuntimeEnvironment.getApplication()
        CloudBaseApplication.appContext = app
        val repository = LicenseAgreementRepository(LicenseAgreeRemoteDataSource(retrofit().create(LicenseAgreeService::class.java)))

        assertEquals(200, repository.sendAgree().status)
        val sent = takeRequest()
        assertEquals("POST /api/m1/profile/agree_la", sent.line)
        assertEquals("""{"did":"${app.deviceId()}"}""", sent.body.readUtf8())
        assertEquals(500, (runCatching { repository.sendAgree() }.exceptionOrNull() as HttpException).code())
    }
}
