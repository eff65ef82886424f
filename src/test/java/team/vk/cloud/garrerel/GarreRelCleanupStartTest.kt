package team.vk.cloud.garrerel

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.cloudsdk.CloudSdkComponent
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
import ru.pelraro.cloud.ui.menuRedesign.MenuActivity
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.cleanup.OnePhotoMediaStore
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import team.vk.cloud.garrerel.ui.host.ui.GarreRelActivity
import testsupport.RemoteValues
import testsupport.awaitOnMain
import testsupport.clickNearestClickable
import testsupport.collectUncaughtExceptions
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.subtree
import testsupport.texts
import testsupport.useRemoteParams

/**
 * Job 23: with cleanup on and its new section off, the menu's cleanup row (MenuFragment: NATIVE_CLEANUP,
 * CleanupRouter.openCleanup) starts the legacy cleanup screen, GarreRelActivity, whose main screen shows: it gets
 * EmptyViewModel and CleanupViewModel from the app's Hilt component. Without them in the component the screen dies
 * as it opens ("Cannot create an instance of class ...").
 * With a photo on the phone that the cloud holds, the main screen's cleanup button opens the picker (cleanup's high
 * contrast flag on), which starts with the photo selected: its bottom bar's cleanup button shows. Without that button the
 * selected photo can never be cleaned up.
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
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_garre_rel_enabled" to true, "is_cleanup_high_contrast" to true)))))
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
            // The phone's one photo, in the media store and in the upload records of the signed-in user.
            Robolectric.setupContentProvider(OnePhotoMediaStore::class.java, "media")
            val db = CloudSdkComponent.getDatabase(app).openHelper.writableDatabase
            db.execSQL("INSERT INTO users (name, token) VALUES (?, ?)", arrayOf<Any?>("user@example.com", ""))
            val userId = db.query("SELECT id FROM users WHERE name = ?", arrayOf<Any?>("user@example.com")).use { it.moveToFirst(); it.getLong(0) }
            val uri = "content://media/external/images/media/101"
            db.execSQL("INSERT OR REPLACE INTO done_items (mediaId, loaded, userId, uri, deleteTime) VALUES (?, ?, ?, ?, NULL)", arrayOf<Any?>(101L, 1, userId, uri))
            db.execSQL("INSERT OR REPLACE INTO files (mediaId, bucketId, uri, name, size, lastModified, sha1) VALUES (?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>(101L, 0L, uri, "beach.jpg", 2048000L, 1700000000000L, "2048000 0123456789abcdef0123456789abcdef01234567"))
            val sdk = CloudSdkComponent::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) as CloudSdkComponent
            runBlocking { sdk.userRepository.setUploadUserName("user@example.com") }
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

                // The main screen's cleanup button opens the picker, which starts with the photo selected. The picker's
                // loading shimmers animate for ever: paused, a frame waits for the idled time.
                ShadowChoreographer.setPaused(true)
                fun SemanticsNode.shows(text: (String) -> Boolean) = config.getOrNull(SemanticsProperties.Text).orEmpty().any { text(it.text) }
                val cleanupText = app.getString(R.string.cleanupButtonText, "")
                val shown = { " (uncaught: $uncaught) texts: " + composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
                awaitOnMain("the main screen's cleanup button", Duration.ofSeconds(30), shown) {
                    composeNodes().firstOrNull { node -> node.shows { it == cleanupText } }
                }.clickNearestClickable()
                val selected = app.getString(R.string.nc_cleanup_picker_selection_toolbar, 1, 1)
                awaitOnMain("the picker with the photo selected", Duration.ofSeconds(30), shown) {
                    composeNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "CleanupPickerTestTags.ROOT" }
                        ?.takeIf { root -> root.subtree().any { node -> node.shows { it == selected } } }
                }
                idleMain(500)
                val picker = composeNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "CleanupPickerTestTags.ROOT" }
                assertTrue("the picker's cleanup button shows for the selected photo; picker texts: " +
                    picker.subtree().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } },
                    picker.subtree().any { node -> node.shows { it.startsWith(cleanupText) } })
            } finally {
                cleanup.pause().stop().destroy()
                menu.close()
                idleMain(500)
                ShadowChoreographer.setPaused(false)
                // The upload records outlive the test in the database that the next test opens.
                db.execSQL("DELETE FROM done_items WHERE mediaId = ?", arrayOf<Any?>(101L))
                db.execSQL("DELETE FROM files WHERE mediaId = ?", arrayOf<Any?>(101L))
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
