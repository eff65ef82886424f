package ru.pelraro.cloud.ui.views.authorizationsdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityResultContract
import ru.pelraro.authorizationsdk.feature.authactivity.AuthLaunchReadiness
import ru.pelraro.authorizationsdk.feature.authactivity.AuthMode
import ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel
import ru.pelraro.authorizationsdk.feature.authactivity.result.AuthResult
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.CloudLoginResult
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordResult
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.id.core.AuthSdkConfig
import ru.pelraro.id.core.AuthorizationSdkConfigCloud
import ru.pelraro.id.core.GoogleDialogConfig
import ru.pelraro.id.core.MailId
import testsupport.LocalServerApplication
import testsupport.awaitOnMain
import testsupport.stub

/**
 * Job 1 "sign in" along JOBS.md's route with the remote switch is_auth_sdk_enabled on, through the app's own joins as
 * far as they run in this tree:
 * 1. the app's start (step 25) runs AuthorizationSdkCloudInit.initialize: the sign-in SDK is initialized and
 *    configured, and MailId carries the app's config (the switch MainAuthFragment reads, the gate it waits for);
 * 2. MainAuthFragment's launcher starts AuthActivity with AuthActivityResultContract's intent for
 *    AuthMode.CloudLogin once SuperappKit is ready (nothing in this tree starts it), so the test starts it with that intent;
 * 3. AuthActivity puts the CloudLogin screen first; its Compose screens (CloudLoginRoute, PasswordRoute) are not
 *    built and the nav host has no destination for them, so the test hands AuthActivity's view model the results
 *    those routes send (onScreenResult with their result bundles), as the routes would;
 * 4. the password result signs in at the auth host (cgi-bin/auth, form-encoded) through the SDK's interactor and
 *    repository, on the OkHttpClient the app hands the SDK (AuthSdkConfig.httpClient), here rerouted to a local server;
 * 5. the tokens come back in the activity result, read with the contract MainAuthFragment registers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApplication::class)
class AuthorizationSdkSignInTest {
    private val server = MockWebServer()
    private val hosts = mutableListOf<String>()
    private val restoredMailIdConfig = MailId.config
    private var workManagerStartedHere = false

    @After
    fun tearDown() {
        server.shutdown()
        MailId.config = restoredMailIdConfig
        // WorkManager starts once per process: the app start tested in the same JVM starts its own.
        if (workManagerStartedHere) WorkManagerImpl.setDelegate(null)
    }

    /** Sends every request to [server], path and query kept; records the host it was addressed to. */
    private fun rerouting(): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url
        synchronized(hosts) { hosts += url.host }
        chain.proceed(
            chain.request().newBuilder()
                .url(url.newBuilder().scheme("http").host(server.hostName).port(server.port).build())
                .build()
        )
    }.build()

    @Test
    fun passwordSignInReturnsTheTokensInTheActivityResult() {
        // The auth host answers cgi-bin/auth with the tokens (TokenPayload's keys); nothing else is expected.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl?.encodedPath == "/cgi-bin/auth") {
                    MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("""{"access_token":"access-token","refresh_token":"refresh-token"}""")
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication() as Application

        // 1. As CloudApplicationMailId.initialize builds the config with the switch on, and as step 25 calls the init.
        val authSdkConfig = AuthSdkConfig(
            clientId = "cloud-android", userAgent = "CloudTest/1.0", appName = "cloud", appKey = "cloud_mlid",
            deviceId = "test-device",
            httpClient = rerouting(),
            onEvsanixAdapterFactory = { error("not used") },
            onLoadGoogleAuthData = { GoogleDialogConfig(false, "", "", "") },
            authorizationSdkConfigCloud = AuthorizationSdkConfigCloud(isAuthorizationSdkEnabled = true),
        )
        val dravoTecProvider = DravoTecProvider(stub { name, args -> if (name == "getStringByKey") args!![1] else null }, stub())
        val point = stub<CloudBaseApplication.ApplicationEarlyEntryPoint> { name, _ ->
            if (name == "applicationCoroutineScope") CoroutineScope(Dispatchers.Unconfined) else null
        }
        // The app's process has WorkManager from its start-up initializer (CustomWorkManagerInitializer).
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, Configuration.Builder().build())
            workManagerStartedHere = true
        }
        AuthorizationSdkCloudInit.initialize(app, dravoTecProvider, authSdkConfig,
            { authSdkConfig.authorizationSdkConfigCloud.isAuthorizationSdkEnabled }, point)
        assertTrue("the sign-in SDK is initialized", AuthLaunchReadiness.create().isSdkInitialized())
        assertTrue("MainAuthFragment's gate (MailId.isInitialized)", MailId.isInitialized)
        assertTrue("MainAuthFragment's switch (MailId.config.features)", MailId.config.features.isAuthSdkEnabled)

        // The intent MainAuthFragment's launcher ends in (launchCloudLogin -> AuthMode.CloudLogin).
        val intent = AuthActivityResultContract().createIntent(app, AuthMode.CloudLogin("user@example.com"))
        val activity = Robolectric.buildActivity(AuthActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        // The activity's own view model (the same instance its viewModels delegate made).
        val viewModel = ViewModelProvider(activity)[AuthViewModel::class.java]

        // 3. The first screen of AuthMode.CloudLogin is the CloudLogin screen, with the e-mail given.
        awaitOnMain("the CloudLogin screen is first", Duration.ofSeconds(20)) { (viewModel.screensUtil().currentScreen is Screen.CloudLogin).takeIf { it } }
        // What CloudLoginRoute sends when the server offers a password (CheckPhoneRouterResult.PasswordAvailable).
        viewModel.onScreenResult(
            "CloudLoginResult",
            CloudLoginResult.toBundle(CloudLoginResult.StartPassword("user@example.com", "MAILRU", false)),
        )
        awaitOnMain("the password screen follows", Duration.ofSeconds(20)) { (viewModel.screensUtil().currentScreen is Screen.Password).takeIf { it } }
        // What PasswordRoute sends on "sign in" (PasswordViewModel.signIn -> PasswordResult.Success).
        viewModel.onScreenResult(
            "PasswordResult",
            PasswordResult.toBundle(PasswordResult.Success("user@example.com", "secret", "MAILRU")),
        )

        // 4./5. The sign-in request runs, and AuthActivity finishes with the tokens.
        awaitOnMain("AuthActivity finishes with a result", Duration.ofSeconds(20)) { activity.isFinishing.takeIf { it } }
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        val url = request.requestUrl!!
        assertEquals("/cgi-bin/auth", url.encodedPath)
        assertEquals("user@example.com", url.queryParameter("Login"))
        assertEquals("secret", url.queryParameter("Password"))
        assertEquals("", url.queryParameter("bind_token"))
        assertEquals(dravoTecProvider.getDravoTec().clientId, url.queryParameter("client_id"))
        assertTrue(request.getHeader("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded"))
        assertTrue("addressed to the auth host, not the local server", synchronized(hosts) { hosts.none { it == server.hostName } })

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = AuthActivityResultContract().parseResult(shadow.resultCode, shadow.resultIntent)
        assertEquals(AuthResult.PasswordAuth.PasswordAuthSuccess("access-token", "refresh-token"), result)
        // MainAuthFragment hands this to AuthViewModel.handleAuthResult (AuthSuccess(MAIL) -> handleAuthSuccess:
        // SwaUserInfoInteractor, Preferences.setAuthInfo); that tail needs the full Hilt app and is not run here.
    }
}
