package team.vk.cloud.cleanup

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import java.time.Duration
import org.junit.After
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
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.collectUncaughtExceptions
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/**
 * Job 23: with the phone's photos and videos readable, the Cleanup tab opens the cleanup hub (CleanupRootViewModel
 * from the app's Hilt component, its content observed through ObserveCleanupHubContentUseCase after the cleanup sync
 * of CleanupSyncTrigger2). Without the hub's view model in the component the tab dies as it opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class CleanupHubStartTest {
    private val appFactory = remoteParamsFactory()

    @After
    fun tearDown() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        startAsFreshProcess()
        useRemoteParams(appFactory)
        forgetSession()
    }

    @Test
    fun cleanupTabShowsTheHub() {
        val deadline = System.nanoTime() + Duration.ofSeconds(60).toNanos()
        while (!AppInitHelper.awaitInit(20)) {
            check(System.nanoTime() < deadline) { "the start-up block signals done" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The cleanup section on (CleanupRouter.isNewSectionEnabled: the garre-rel flag and an enabled cleaning section).
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_garre_rel_enabled" to true, "cleaning_section_config_json" to """{"enabled":true}""")))))

        // A view model the hub cannot get dies on the main thread, outside the test's own calls.
        collectUncaughtExceptions(handOn = true) { uncaught ->
            val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
            // The hub's loading shimmer animates for ever: Robolectric's running choreographer would move the clock on and
            // draw the next frame at once, so the main looper never goes idle; paused, a frame waits for the idled time.
            ShadowChoreographer.setPaused(true)
            try {
                idleMain(1000)
                controller.get().findViewById<View>(R.id.bottomNavigation).findViewById<View>(R.id.main_menu_cleanup)!!.performClick()
                // The hub's header under the cleanup root, loading: no media on this phone (a zero total shows as loading).
                val until = System.nanoTime() + Duration.ofSeconds(30).toNanos()
                while (composeNodes().none { it.tag() == "cleanup_header_shimmer" }) {
                    check(uncaught.isEmpty() && System.nanoTime() < until) { "the cleanup hub shows; tags: " + composeNodes().mapNotNull { it.tag() } + "\n" + uncaught.joinToString("\n\n") }
                    idleMain(200)
                }
            } finally {
                controller.pause().stop().destroy()
                idleMain(500)
                ShadowChoreographer.setPaused(false)
            }
        }
    }

    private fun SemanticsNode.tag(): String? = config.getOrNull(SemanticsProperties.TestTag)
}
