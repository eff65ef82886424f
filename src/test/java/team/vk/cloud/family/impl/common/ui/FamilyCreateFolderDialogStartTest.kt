package team.vk.cloud.family.impl.common.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.ServedPackHosts
import testsupport.clickNodeWithText
import testsupport.collectUncaughtExceptions
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess

/**
 * Job 27: in the family section with no family folders yet, the empty state's create-folder button opens the
 * create-folder dialog (CreatePelriNexDialog, its CreatePelriNexViewModel from the app's Hilt component). Without the
 * view model in the component the dialog dies as it opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FamilyCreateFolderDialogStartTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        startAsFreshProcess()
        ServedPackHosts.restore()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun createFolderButtonOpensTheDialog() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.startsWith("/api/v4/family/list") -> MockResponse().setBody(
                    """[{"family":"f1","owner":"owner@example.com","services":{"cloud":{"family":{"folders":true,"albums":true}}}}]""")
                request.path!!.startsWith("/api/v4/family/folder/list") -> MockResponse().setBody("""{"list":[]}""")
                request.path!!.startsWith("/api/v4/family/album/list") -> MockResponse().setBody("""{"family":"f1","list":[]}""")
                else -> MockResponse().setResponseCode(500)
            }
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values())
        ServedPackHosts.serveAndroidApiFrom(server)
        Preferences.getInstance().setHasFamilySubscription(true)

        // A view model the dialog cannot get dies on the main thread, outside the test's own calls.
        collectUncaughtExceptions { uncaught ->
            // Loading placeholders animate for ever: paused, a frame waits for the idled time.
            ShadowChoreographer.setPaused(true)
            val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
            idleMain(500)
            while (shadowOf(main.get()).nextStartedActivity != null) continue
            // The side menu's family entry (MenuFragment, MenuOptionType.FAMILY).
            MenuHelper.openFamilySection(main.get())
            val controller = Robolectric.buildActivity(FamilySectionActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
            try {
                val app = RuntimeEnvironment.getApplication()
                val create = app.getString(familyresources.CreateFamilyAlbumStrings.emptyFamilyFoldersButton)
                val title = app.getString(resources.CreateFamilyAlbumStrings.title)
                val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
                while (composeNodes().none { it.hasText(create) }) {
                    check(System.nanoTime() < deadline) { "the empty state shows" }
                    idleMain(200)
                }
                // The empty state's button (FamilyFoldersTabEmpty): its text sits in the clickable node's subtree.
                check(clickNodeWithText(create)) { "the empty state's button is clickable" }
                val until = System.nanoTime() + Duration.ofSeconds(30).toNanos()
                while (composeNodes().none { it.hasText(title) }) {
                    check(uncaught.isEmpty() && System.nanoTime() < until) { "the create-folder dialog shows\n" + uncaught.joinToString("\n\n") }
                    idleMain(200)
                }
            } finally {
                controller.pause().stop().destroy()
                main.pause().stop().destroy()
                idleMain(500)
                ShadowChoreographer.setPaused(false)
            }
        }
    }

    private fun SemanticsNode.hasText(text: String) =
        (config.getOrNull(SemanticsProperties.Text) ?: emptyList()).any { it.text == text }
}
