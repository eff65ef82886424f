package team.vk.cloud.cleanup

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import app.cloudsdk.CloudSdkComponent
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import testsupport.awaitOnMain
import testsupport.clickNearestClickable
import testsupport.collectUncaughtExceptions
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.subtree
import testsupport.useRemoteParams

/**
 * Job 23: on the Cleanup tab, with one uploaded photo on the phone (the phone's media store and the upload records
 * agree on it), the hub's photo card opens the cleanup picker (CleanupPickerViewModel from the app's Hilt component,
 * made by its assisted Factory with the cleanup flow's state). Without the picker's factory in the component the
 * picker dies as it opens; with the nav host sending foreign routes back to the hub it never opens.
 * The picker's delete then frees the space: the cleanup flow's dialog asks the system to move the photo to the trash
 * (MediaStore's trash request, answered here by the test's media store and an OK result), the success screen shows the
 * freed size and the upload records mark the photo deleted. Without the nav host's delete host no request is made.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class CleanupPickerStartTest {
    private val appFactory = remoteParamsFactory()

    @After
    fun tearDown() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        startAsFreshProcess()
        useRemoteParams(appFactory)
        forgetSession()
        OnePhotoMediaStore.trashed = false
    }

    @Test
    fun photoCardOpensThePickerWhoseDeleteFreesTheSpace() {
        val deadline = System.nanoTime() + Duration.ofSeconds(60).toNanos()
        while (!AppInitHelper.awaitInit(20)) {
            check(System.nanoTime() < deadline) { "the start-up block signals done" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The cleanup section on (CleanupRouter.isNewSectionEnabled: the garre-rel flag and an enabled cleaning section).
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_garre_rel_enabled" to true,
            "cleaning_section_config_json" to """{"enabled":true,"phone":{"media_cleanup_enabled":true}}""")))))

        // A view model the picker cannot get dies on the main thread, outside the test's own calls.
        collectUncaughtExceptions { uncaught ->
            // The phone's one photo, in the media store and in the upload records of the signed-in user.
            Robolectric.setupContentProvider(OnePhotoMediaStore::class.java, "media")
            val db = CloudSdkComponent.getDatabase(app).openHelper.writableDatabase
            db.execSQL("INSERT INTO users (name, token) VALUES (?, ?)", arrayOf<Any?>("user@example.com", ""))
            val userId = db.query("SELECT id FROM users WHERE name = ?", arrayOf<Any?>("user@example.com")).use { it.moveToFirst(); it.getLong(0) }
            val uri = "content://media/external/images/media/101"
            db.execSQL("INSERT INTO done_items (mediaId, loaded, userId, uri, deleteTime) VALUES (?, ?, ?, ?, NULL)", arrayOf<Any?>(101L, 1, userId, uri))
            db.execSQL("INSERT INTO files (mediaId, bucketId, uri, name, size, lastModified, sha1) VALUES (?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>(101L, 0L, uri, "beach.jpg", 2048000L, 1700000000000L, "2048000 0123456789abcdef0123456789abcdef01234567"))
            val sdk = CloudSdkComponent::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) as CloudSdkComponent?
            if (sdk != null) runBlocking { sdk.userRepository.setUploadUserName("user@example.com") }

            val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
            // The hub's loading shimmer animates for ever: paused, a frame waits for the idled time.
            ShadowChoreographer.setPaused(true)
            try {
                idleMain(1000)
                controller.get().findViewById<View>(R.id.bottomNavigation).findViewById<View>(R.id.main_menu_cleanup)!!.performClick()
                val until = System.nanoTime() + Duration.ofSeconds(30).toNanos()
                while (composeNodes().none { it.tag() == "cleanup_media_card_photo" }) {
                    check(uncaught.isEmpty() && System.nanoTime() < until) { "the hub's photo card shows; tags: " + composeNodes().mapNotNull { it.tag() } + "\n" + uncaught.joinToString("\n\n") }
                    idleMain(200)
                }
                composeNodes().first { it.tag() == "cleanup_media_card_photo" }.clickNearestClickable()
                val pickerUntil = System.nanoTime() + Duration.ofSeconds(30).toNanos()
                while (composeNodes().none { it.tag() == "cleanup_picker_root" }) {
                    check(uncaught.isEmpty() && System.nanoTime() < pickerUntil) { "the picker shows; tags: " + composeNodes().mapNotNull { it.tag() } + "\n" + uncaught.joinToString("\n\n") }
                    idleMain(200)
                }

                // The picker starts with the photo selected; its delete button (labelled with the selected size) and the
                // dialog's "move" ask the system to move the photo to the trash.
                clickWhenShown("the picker's delete button", uncaught) { node ->
                    node.tag() == null && node.config.getOrNull(SemanticsActions.OnClick) != null &&
                        node.subtree().any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().isNotEmpty() }
                }
                clickWhenShown("the delete dialog's move button", uncaught) { it.tag() == "cleanup_delete_dialog_move" }
                val activity = controller.get()
                val request = awaitOnMain("the system trash request") { shadowOf(activity).lastIntentSenderRequest }
                check(OnePhotoMediaStore.trashRequested == listOf(uri)) { "the trash request holds the photo: " + OnePhotoMediaStore.trashRequested }
                // The user allows it: the system moves the photo to the trash and answers OK.
                OnePhotoMediaStore.trashed = true
                activity.activityResultRegistry.dispatchResult(request.requestCode, android.app.Activity.RESULT_OK, null)
                // The picker closes and the freed space shows (the success screen), and the upload records count the photo as gone.
                val freed = team.vk.cloud.cleanup.impl.format.CleanupSizeFormatter.formatSize(app.resources, 2048000L)
                awaitOnMain("the freed space shows") {
                    check(uncaught.isEmpty()) { uncaught.joinToString("\n\n") }
                    composeNodes().takeIf { nodes -> nodes.none { it.tag() == "cleanup_picker_root" } }
                        ?.firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { freed in it.text } }
                }
                db.query("SELECT deleteTime FROM done_items WHERE mediaId = ?", arrayOf<Any?>(101L)).use {
                    check(it.moveToFirst() && !it.isNull(0)) { "the photo's upload record is marked deleted" }
                }
            } finally {
                controller.pause().stop().destroy()
                idleMain(500)
                ShadowChoreographer.setPaused(false)
            }
        }
    }

    private fun SemanticsNode.tag(): String? = config.getOrNull(SemanticsProperties.TestTag)

    private fun clickWhenShown(what: String, uncaught: List<String>, match: (SemanticsNode) -> Boolean) {
        awaitOnMain(what) {
            check(uncaught.isEmpty()) { uncaught.joinToString("\n\n") }
            composeNodes().firstOrNull(match)
        }.clickNearestClickable()
        idleMain(500)
    }
}

/** The phone's media store with one photo, the one the upload records hold. */
class OnePhotoMediaStore : android.content.ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: android.net.Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): android.database.Cursor =
        query(uri, projection, null, null)
    override fun query(uri: android.net.Uri, projection: Array<String>?, queryArgs: android.os.Bundle?, cancel: android.os.CancellationSignal?): android.database.Cursor {
        val cols = projection ?: arrayOf("_id")
        val cursor = android.database.MatrixCursor(cols)
        if (uri.toString().contains("images") && !trashed) cursor.addRow(cols.map { col ->
            when (col) {
                "_id" -> 101L; "is_trashed" -> 0; "relative_path" -> "DCIM/Camera/"; "_size" -> 2048000L; "_display_name" -> "beach.jpg"
                "mime_type" -> "image/jpeg"; "date_modified" -> 1700000000L; "date_added" -> 1700000000L; "datetaken" -> 1700000000000L; "bucket_id" -> 0L
                else -> null
            }
        }.toTypedArray())
        return cursor
    }
    /** The system's trash request: the uris it was asked about, and a pending intent for its confirmation. */
    override fun call(authority: String, method: String, arg: String?, extras: android.os.Bundle?): android.os.Bundle? {
        if (method != "create_trash_request") return null
        val uris = extras?.get("clip_data") as? android.content.ClipData
        trashRequested = (0 until (uris?.itemCount ?: 0)).map { uris!!.getItemAt(it).uri.toString() }
        return android.os.Bundle().apply {
            putParcelable("result", android.app.PendingIntent.getActivity(context, 0, android.content.Intent(method), android.app.PendingIntent.FLAG_IMMUTABLE))
        }
    }
    override fun getType(uri: android.net.Uri): String? = null
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /** Set once the user allowed the trash request: the photo is gone from the store. */
        @JvmStatic var trashed = false
        @JvmStatic var trashRequested = emptyList<String>()
    }
}
