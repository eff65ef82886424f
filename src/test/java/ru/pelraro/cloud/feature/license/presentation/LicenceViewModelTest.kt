package ru.pelraro.cloud.feature.license.presentation

import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.pelraro.cloud.authorization.model.AuthUrlResponse
import ru.pelraro.cloud.authorization.util.AuthUrlResponseDeserializer
import ru.pelraro.cloud.data.api.retrofit.SwaAuthService
import ru.pelraro.cloud.data.api.retrofit.customadapter.ResultCallAdapterFactory
import ru.pelraro.cloud.data.sources.swa_auth.SwaAuthRemoteDataSource
import ru.pelraro.cloud.feature.license.data.LaRequest
import ru.pelraro.cloud.feature.license.data.LaResponse
import ru.pelraro.cloud.feature.license.data.LaState
import ru.pelraro.cloud.feature.license.data.LicenseAgreementRepository
import ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeRemoteDataSource
import ru.pelraro.cloud.feature.license.data.network.LicenseAgreeService
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import testsupport.LocalServerApplication
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 3: what the licence screen is shown when the server's answers are unusable. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = LocalServerApplication::class)
class LicenceViewModelTest {
    private val observed = mutableListOf<Pair<LiveData<*>, androidx.lifecycle.Observer<Any?>>>()

    @After
    fun tearDown() = observed.forEach { (data, observer) -> data.removeObserver(observer) }

    /** The view model as LicenceViewModel's Hilt factory builds it, its services on [server] as ApiModule makes them. */
    private fun viewModel(server: MockWebServer): LicenceViewModel {
        val gson = GsonBuilder().registerTypeAdapter(AuthUrlResponse::class.java, AuthUrlResponseDeserializer).create()
        val swa = Retrofit.Builder().baseUrl(server.url("/")).addCallAdapterFactory(ResultCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(SwaAuthService::class.java)
        val la = server.retrofit().create(LicenseAgreeService::class.java)
        return LicenceViewModel(SwaAuthRepository(SwaAuthRemoteDataSource(swa)),
            LicenseAgreementRepository(LicenseAgreeRemoteDataSource(la)), stub(), RemoteParams.provider())
    }

    /** Every value [data] takes from now on. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> valuesOf(data: LiveData<T>): List<T> = mutableListOf<T>().also { values ->
        val observer = androidx.lifecycle.Observer<Any?> { values += it as T }
        data.observeForever(observer)
        observed += data to observer
    }

    /** Runs the main looper until [values] has [count] entries (the view model posts from its IO job). */
    private fun awaitValues(values: List<*>, count: Int) {
        val deadline = System.nanoTime() + 10_000_000_000
        while (values.size < count && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(count, values.size)
    }

    /** The licence page is the signed-in auth URL the server gives only if it is a valid URL; else the help page. */
    @Test
    fun licenceUrlFallsBackToHelpPageWhenInvalidOrRefused() = serverTest(
        """{"status":200,"body":{"url":"https://auth.example.test/sso?t=1","expires":60}}""",
        """{"status":200,"body":{"url":"not a url","expires":60}}""",
        """{"status":403,"body":"user is blocked"}""",
    ) {
        val viewModel = viewModel(this)
        val urls = valuesOf(viewModel.licenceUrl)

        for (count in 1..3) {
            viewModel.setLicenceUrl()
            awaitValues(urls, count)
        }
        val help = "https://help.example/legal/terms/cloud/LA"
        assertEquals(listOf("https://auth.example.test/sso?t=1", help, help), urls)
    }

    /** Outside GDPR the gate asks the server; an unreadable state is posted as null (unknown), not as a state. */
    @Test
    fun unreadableLicenceStateIsPostedAsUnknown() = serverTest("""{"status":"ACCEPTED"}""", """{"state":"?"}""") {
        val viewModel = viewModel(this)
        val states = valuesOf(viewModel.licenceData)

        viewModel.updateLicenceState(LaRequest("device-1"))
        awaitValues(states, 1)
        viewModel.updateLicenceState(LaRequest("device-1"))
        awaitValues(states, 2)

        assertEquals(listOf(LaResponse(LaState.ACCEPTED), null), states)
        assertEquals("/api/m1/profile/user_la", takeRequest().path)
    }
}
