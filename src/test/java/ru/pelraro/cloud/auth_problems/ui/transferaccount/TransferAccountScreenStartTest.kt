package ru.pelraro.cloud.auth_problems.ui.transferaccount

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.promo.manager.PromoManager
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.ServedPackHosts
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * Job 2: with an account's move under way (its data kept by TransferAccountHelper), the main screen's start opens the
 * transfer screen (MainActivity's TransferAccountProgressCondition: TransferAccountActivity), whose action button
 * moves the kept account into the signed-in one on the cloud API (POST /api/v1/account/transfer with its token).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class TransferAccountScreenStartTest {
    private val server = MockWebServer()
    private val requests = Collections.synchronizedList(mutableListOf<RecordedRequest>())
    private val appFactory = remoteParamsFactory()

    @Before
    fun startSignedInWithAMoveKept() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        // The promo queue is one per process: a new process has none registered and none blocked.
        PromoManager.getInstance().reset()
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        // The account's domain is one the move is offered for (the main screen drops a kept move otherwise).
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("transfer_account_config" to """{"available_domains":["example.com"]}""")))))
        Preferences.getInstance().setTransferAccount("""{"email":"old@example.com","accessToken":"old-token","refreshToken":"old-refresh","isAutoUploadEnabled":false}""")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return when {
                    request.path!!.startsWith("/api/v1/account/transfer") ->
                        MockResponse().setBody("""{"need_card":false,"already_transferred":false}""")
                    else -> MockResponse().setResponseCode(500)
                }
            }
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values())
        ServedPackHosts.serveAndroidApiFrom(server)
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        useRemoteParams(appFactory)
        ServedPackHosts.restore()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun keptMoveOpensTheTransferScreenWhoseButtonTransfers() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        var opened: Intent? = null
        val deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (opened?.component?.className != TransferAccountActivity::class.java.name && System.nanoTime() < deadline) {
            idleMain(100)
            opened = shadowOf(main.get()).nextStartedActivity ?: opened
        }
        assertEquals(TransferAccountActivity::class.java.name, opened?.component?.className)
        val screen = Robolectric.buildActivity(TransferAccountActivity::class.java, opened).setup()
        idleMain(500)

        val button = composeNodes().single { it.tag() == "CLOUD_TRANSFER_SPLASH_ACTION_BUTTON_TEST_TAG" }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        val model = ViewModelProvider(screen.get())[TransferAccountViewModel::class.java]
        val until = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (model.stageFlow.value != TransferStage.Success && System.nanoTime() < until) idleMain(100)

        val transfer = requests.firstOrNull { it.path!!.startsWith("/api/v1/account/transfer") }
        assertEquals(requests.map { it.path }.toString(), "POST", transfer?.method)
        assertEquals("old-token", transfer!!.getHeader("X-Authorization-Token"))
        assertEquals(TransferStage.Success, model.stageFlow.value)
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
        idleMain(500)
    }

    private fun SemanticsNode.tag(): String? = config.getOrNull(SemanticsProperties.TestTag)
}
