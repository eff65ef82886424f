package team.vk.cloud.garrerel

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.menuRedesign.MenuActivity
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import team.vk.cloud.garrerel.ui.host.ui.GarreRelActivity
import testsupport.RemoteValues
import testsupport.collectUncaughtExceptions
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts
import testsupport.useRemoteParams

/**
 * Job 23: with cleanup on and its new section off, the menu's cleanup row (MenuFragment: NATIVE_CLEANUP,
 * CleanupRouter.openCleanup) starts the legacy cleanup screen, GarreRelActivity, whose main screen shows: it gets
 * EmptyViewModel and CleanupViewModel from the app's Hilt component. Without them in the component the screen dies
 * as it opens ("Cannot create an instance of class ...").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class GarreRelCleanupStartTest {
    private val earlierRemoteParams = remoteParamsFactory()

    @After
    fun endProcess() {
        startAsFreshProcess()
        useRemoteParams(earlierRemoteParams)
        forgetSession()
    }

    private fun find(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text) view
    else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }

    private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())

    @Test
    fun menuCleanupRowOpensTheLegacyCleanupScreen() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_garre_rel_enabled" to true)))))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)

        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup()
        idleMain(2000)
        val title = app.getString(R.string.cleaner_screen_title)
        val list = all(menu.get().window.decorView).filterIsInstance<RecyclerView>().first()
        var row: View? = null
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            idleMain(100)
            row = find(menu.get().window.decorView, title)
            if (row != null) break
        }
        assertNotNull("the menu shows the cleanup row: " + texts(menu.get().window.decorView, shownOnly = true), row)
        while (!row!!.isClickable) row = row.parent as View
        row.performClick()
        val next = shadowOf(menu.get()).nextStartedActivity
        assertEquals(GarreRelActivity::class.java.name, next?.component?.className)

        // A view model the screen cannot get dies on the main thread, outside the test's own calls.
        collectUncaughtExceptions { uncaught ->
            val cleanup = Robolectric.buildActivity(GarreRelActivity::class.java, next)
            try {
                cleanup.setup()
                val until = System.nanoTime() + Duration.ofSeconds(30).toNanos()
                while (composeNodes().none { it.config.getOrNull(SemanticsProperties.TestTag) == "CleanupTestTags.ROOT" }) {
                    check(uncaught.isEmpty() && System.nanoTime() < until) {
                        "the cleanup screen's main screen shows; tags: " +
                            composeNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) } +
                            composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } + "\n" + uncaught.joinToString("\n\n")
                    }
                    idleMain(200)
                }
            } finally {
                cleanup.pause().stop().destroy()
                menu.close()
                idleMain(500)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
