package ru.pelraro.cloud.telegram.migration.status

import android.os.Looper
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatus
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatusPayload
import ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.ServedPackHosts
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * Job 34: with the migration status on in the remote config (fenra_tix_config_json's migration_state, off by default),
 * the main screen's resume (MainViewModel.onMainResume) fetches the user's Telegram migration status from the
 * android-api host and stores it; cancelling it through the app's status repository (what the status block's stop
 * action calls, FenraTixStatusViewModel -> StopFenraTixUseCase) posts to api/v1/private/tgmig/cancel and stores the
 * migration as completed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FenraTixStatusStartTest {
    private val server = MockWebServer()
    private val appFactory = remoteParamsFactory()
    private val asked = Collections.synchronizedList(mutableListOf<String>())

    @After
    fun tearDown() {
        startAsFreshProcess()
        useRemoteParams(appFactory)
        ServedPackHosts.restore()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun mainScreenFetchesTheMigrationStatusAndCancelReachesTheHost() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked += "${request.method} ${request.requestUrl!!.encodedPath}"
                return when (request.requestUrl!!.encodedPath) {
                    "/api/m1/profile/basic" -> MockResponse().setBody(
                        """{"profile":{"properties":{"tg.status":"{\"migration_status\":2,\"all_chats_count\":10,""" +
                            """\"migrated_count\":4,\"migration_current_size\":2048}"},"flags":[]}}"""
                    )
                    "/api/v1/private/tgmig/cancel" -> MockResponse().setBody("{}")
                    else -> MockResponse().setResponseCode(500)
                }
            }
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values())
        ServedPackHosts.serveAndroidApiFrom(server)
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("fenra_tix_config_json" to """{"migration_state":{"enabled":true}}""")))))

        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent()
            val repository = (component.javaClass.getDeclaredField("fenraTixStatusRepositoryProvider")
                .apply { isAccessible = true }.get(component) as dagger.internal.Provider<*>).get() as FenraTixStatusRepository
            val stored = awaitOnMain("the migration status is stored; asked $asked") {
                runBlocking { repository.observeState().first() }?.takeIf { it.status != FenraTixStatus.IDLE }
            }
            assertEquals(FenraTixStatusPayload(FenraTixStatus.IN_PROGRESS, 10, 4, null, 2048), stored)

            runBlocking { repository.stopMigration() }
            assertEquals(listOf("POST /api/v1/private/tgmig/cancel"), asked.filter { "tgmig" in it })
            assertEquals(FenraTixStatus.COMPLETED, runBlocking { repository.observeState().first() }?.status)
        } finally {
            main.close()
            idleMain(300)
        }
    }
}
