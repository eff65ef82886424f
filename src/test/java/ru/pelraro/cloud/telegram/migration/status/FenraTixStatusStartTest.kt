package ru.pelraro.cloud.telegram.migration.status

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cloudserver.CloudServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import team.vk.cloud.core.utils.toReadableSize
import testsupport.RemoteValues
import testsupport.awaitOnMain
import testsupport.clickNodeWithText
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * Job 34 from the app's start against the cloud server's replacement, the migration status (fenra_tix_config_json's
 * migration_state) and the info blocks switched on: the main screen asks the migration's status on its return
 * (MainViewModel.onMainResume) and the Files tab's info block (FenraTixUploadStateInfoBlockCondition) shows the seeded
 * migration in progress with its counts; its stop sends api/v1/private/tgmig/cancel, which ends the replacement's
 * migration, and the block leaves the in-progress state for the finished one; an authorization error status, asked on
 * the next return, shows the block's error state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FenraTixStatusStartTest {
    private val server = CloudServer.start("user@example.com", "secret").withExampleCloud()
    private val appFactory = remoteParamsFactory()

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
    }

    @After
    fun endProcess() {
        ShadowChoreographer.setPaused(false)
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        useRemoteParams(appFactory)
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    private fun shown(): List<String> = composeNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun filesTabShowsTheMigrationAndItsStopCancelsItThere() {
        server.telegram.seed(status = 2, allChats = 7, migrated = 3, currentChat = "Fjord hiking club", size = 150L shl 20)
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf(
            "fenra_tix_config_json" to """{"migration_state":{"enabled":true,"poling_period_seconds":1}}""",
            "is_info_blocks_enabled" to true,
        )))))
        val app = RuntimeEnvironment.getApplication()
        val stop = app.getString(R.string.stopMigration)
        ShadowChoreographer.setPaused(true) // the block's progress animation is endless: frames only as the clock is advanced
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            idleMain(3000)
            main.pause().resume() // back on the main screen: the Files tab's check finds the status its start asked
            val block = awaitOnMain("the migration's block in the Files tab", Duration.ofSeconds(30), { " shows " + shown() }) {
                shown().takeIf { stop in it }
            }
            val counts = app.resources.getQuantityString(R.plurals.migratedChats, 3, (150L shl 20).toReadableSize(app), 3) +
                "\n" + app.resources.getQuantityString(R.plurals.chatsLeft, 4, 4)
            assertTrue("the block shows its counts: $block", counts in block)

            assertTrue(clickNodeWithText(stop))
            awaitOnMain("the stop ends the replacement's migration") { server.telegram.migration?.status?.takeIf { it == 9 } }
            awaitOnMain("the block leaves its in-progress state", Duration.ofSeconds(30), { " shows " + shown() }) {
                shown().takeIf { stop !in it && app.getString(R.string.finishedTitle) in it }
            }

            server.telegram.seed(status = 0, allChats = 7, migrated = 3, currentChat = null, size = 0)
            main.pause().resume()
            awaitOnMain("the block's authorization error state", Duration.ofSeconds(30), { " shows " + shown() }) {
                shown().takeIf { app.getString(R.string.authorization_error_text) in it }
            }
        } finally {
            main.close()
            idleMain(300)
        }
    }
}
