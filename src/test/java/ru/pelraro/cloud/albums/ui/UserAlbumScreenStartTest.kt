package ru.pelraro.cloud.albums.ui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.GalleryMetaInfo
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import testsupport.ServedPackHosts
import testsupport.clickNearestClickable
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess

/**
 * Job 16: a user album opened as the Albums tab opens it (AlbumActivity.createUserAlbumIntent, by the album's id) reads
 * the album's elements from the android-api host (AlbumApi, a local server here) and shows the photo of the gallery's
 * local store whose node id the album lists; a tap on the photo (a touch: the grid takes taps through its pointer input,
 * below the album's header row) opens the image viewer; the album's menu then deletes the album on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class UserAlbumScreenStartTest {
    private val server = MockWebServer()
    private val requests = Collections.synchronizedList(mutableListOf<String>())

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
    fun userAlbumShowsItsPhotoAndItsMenuDeletesIt() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request.method + " " + request.path
                return when {
                    request.path!!.startsWith("/api/v1/album/get/a1") -> MockResponse().setBody(
                        """{"title":"Summer trip","ctime":1700000000,"album_cover_thumb_url":null,"photos_count":1,"list":[""" +
                            """{"element_id":"${"11".repeat(16)}","type":"image","time":1700000000,"size":1234,"path":"/photo.jpg",""" +
                            """"name":"photo.jpg","thumb":{"base_url":"/thumb"},"flags":{"favorite":false}}]}""")
                    request.path!!.startsWith("/api/v1/album/delete/a1") -> MockResponse().setBody("{}")
                    request.path!!.startsWith("/meta") -> MockResponse().setBody(Buffer().write(ByteArray(16)))
                    else -> MockResponse().setResponseCode(500)
                }
            }
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values().filter { it != HostType.METADATA }.toTypedArray())
        serveHostsFrom(server, "/meta", HostType.METADATA)
        ServedPackHosts.serveAndroidApiFrom(server)
        // What an earlier gallery snapshot left: the photo's node (its node id is the album element's id).
        CloudSdk.getInstance().createFle("/", "photo.jpg", 1234L, System.currentTimeMillis() / 1000 - 3600, ByteArray(20) { 7 }, ByteArray(16) { 0x11 }, false)
        CloudSdk.getInstance().setGalleryMetaInfo(GalleryMetaInfo.create(false, byteArrayOf(1)))

        // The grid's loading placeholders animate for ever: paused, a frame waits for the idled time.
        ShadowChoreographer.setPaused(true)
        val intent = AlbumActivity.createUserAlbumIntent(RuntimeEnvironment.getApplication(), "a1", "")
        val controller = Robolectric.buildActivity(AlbumActivity::class.java, intent).setup()
        try {
            val app = RuntimeEnvironment.getApplication()
            tap(controller.get(), awaitNode("the album's photo shows") { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("photo.jpg") })
            assertEquals(ImageViewerActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
            click(awaitNode("the album's menu button") { it.config.getOrNull(SemanticsProperties.TestTag) == "user-album-three-dots-button" })
            click(awaitNode("the menu's delete entry") {
                SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(app.getString(R.string.delete))
            })
            click(awaitNode("the delete dialog's confirm button") { it.config.getOrNull(SemanticsProperties.TestTag) == "CLOUD_MODAL_CARD_ACTION_BUTTON_TEST_TAG" })
            // The album deleted, the screen closes.
            val deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos()
            while (!controller.get().isFinishing && System.nanoTime() < deadline) idleMain(200)
            assertTrue(requests.toString(), requests.any { it.startsWith("POST /api/v1/album/delete/a1") })
        } finally {
            controller.pause().stop().destroy()
            idleMain(500)
            ShadowChoreographer.setPaused(false)
        }
    }

    private fun awaitNode(what: String, match: (SemanticsNode) -> Boolean): SemanticsNode {
        val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
        while (true) {
            composeNodes().firstOrNull(match)?.let { return it }
            check(System.nanoTime() < deadline) { "$what; requests: $requests" }
            idleMain(200)
        }
    }

    private fun tap(activity: Activity, node: SemanticsNode) {
        val center = node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, center.x, center.y, 0))
        idleMain(500)
    }

    private fun click(node: SemanticsNode) {
        node.clickNearestClickable()
        idleMain(500)
    }
}
