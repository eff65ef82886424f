package ru.pelraro.id.presentation.phone

import android.app.Application
import android.os.Looper
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.id.core.MailId
import ru.pelraro.id.data.api.PhoneAuthService
import ru.pelraro.id.data.api.oko.QuotaApi
import ru.pelraro.id.interactor.AuthReadyInteractor
import ru.pelraro.id.interactor.LibverifyHelper
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.libverify.api.VerificationApi
import testsupport.awaitOnMain
import testsupport.collectUncaughtExceptions
import testsupport.idleMain
import testsupport.startAsFreshProcess
import testsupport.stub

/**
 * Job 1, the mail-id phone sign-in (is_auth_sdk_enabled off, so the app's start configures MailId with
 * configureMailId): EnterPhoneFragment's view model, built as its factory builds it, sends the number entered; its send
 * runs on the IO dispatcher, and the step it reaches (the code step) comes back in its state, which the fragment
 * navigates on. The auth host is served locally (the MailId SDK's client is the app's, rerouted); libverify, a stand-in
 * that fails every session, is played here: the session it starts waits for a 6-digit SMS code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, sdk = [35])
class EnterPhoneVMSendTest {
    private val server = MockWebServer()
    private val app get() = RuntimeEnvironment.getApplication() as Application
    private var restore: () -> Unit = {}

    @After
    fun endProcess() {
        restore()
        server.shutdown()
        startAsFreshProcess()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sendingThePhoneReachesTheCodeStep() = collectUncaughtExceptions { uncaught ->
        while (!AppInitHelper.awaitInit(20)) idleMain(100)
        assertTrue(MailId.isInitialized)
        assertFalse(MailId.config.authorizationSdkConfigCloud.isAuthorizationSdkEnabled)

        // The auth host gives the act cookie (getCookies) and the phone's info (checkPhone: AuthResponse<UserInfo>).
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/" -> MockResponse().setHeader("Set-Cookie", "act=act-token; path=/")
                "/api/v1/auth/phone/info" -> MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("""{"status":200,"htmlencoded":false,"body":{"case":"1-N","has2fa":false,"has_phone":true,"token":"phone-token"}}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()

        // As EnterPhoneFragment's factory builds its view model, with no preset phone.
        val libverifyHelper = LibverifyHelper.getOrCreate(app)
        val interactor = PhoneAuthInteractor(
            phoneService = PhoneAuthService.instance,
            tokenExchanger = AuthReadyInteractor.instance,
            currentStep = PhoneAuthInteractor.Step.EnterPhone,
            libverifyHelper = libverifyHelper,
            isGdpr = MailId.config.gdprCheckValue
        )
        val viewModel = EnterPhoneVM(interactor = interactor, phone = null)
        fun field(name: String) = LibverifyHelper::class.java.getDeclaredField(name).apply { isAccessible = true }
        val libverify = field("api").get(libverifyHelper)
        restore = {
            field("api").set(libverifyHelper, libverify)
            libverifyHelper.removeListener(interactor)
            MailId.initOkoClient(app)
        }
        // The MailId SDK's requests go out on the client the app configured, sent on to the local server (hosts: as addressed).
        val hosts = Collections.synchronizedList(mutableListOf<String>())
        QuotaApi.init(app, MailId.config.okHttpClient.newBuilder().addInterceptor { chain ->
            hosts += chain.request().url.host
            chain.proceed(chain.request().newBuilder().url(chain.request().url.newBuilder()
                .scheme("http").host(server.hostName).port(server.port).build()).build())
        }.build())
        // libverify: the session started waits for a 6-digit SMS code, told to the helper's own listener from another thread.
        val listener = field("sessionListener").get(libverifyHelper) as VerificationApi.r_2
        field("api").set(libverifyHelper, stub<VerificationApi> { name, _ ->
            if (name == "o") "session-1".also {
                Thread {
                    listener.onStateChanged(it, VerificationApi.s_2(VerificationApi.VerificationState.WAITING_FOR_SMS_CODE,
                        VerificationApi.FailReason.OK, VerificationApi.SmsCodeInfo(6, true), null, null, null))
                }.start()
            } else null
        })

        // The number is typed and sent.
        viewModel.setPhone("+79123456789", 12)
        viewModel.send()

        val step = awaitOnMain("the code step", Duration.ofSeconds(20), { " uncaught: $uncaught" }) {
            viewModel.liveState.value?.checkResult as? PhoneAuthInteractor.Step.CheckPhoneCode
        }
        assertEquals("session-1", step.libverifySession)
        assertEquals(6, step.sendSmsStatus.codeLength)
        assertEquals("/", server.takeRequest().path)
        val info = server.takeRequest()
        assertEquals("/api/v1/auth/phone/info", info.path)
        val form = info.body.readUtf8()
        assertTrue(form, form.contains("phone=79123456789") && form.contains("act_token=act-token"))
        assertEquals(List(2) { MailId.config.baseUrlProvider.authUrl.host }, hosts)
    }
}
