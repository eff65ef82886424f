package team.vk.cloud.duplicates.impl.internal

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import ru.pelraro.cloud.R
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.GalleryMetaInfo
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import testsupport.ServedPackHosts
import testsupport.awaitOnMain
import testsupport.clickNodeWithText
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess

/**
 * Job 24: signed in, with two photos the gallery's last snapshot left in the local store, the duplicates screen opened
 * as the app opens it (DuplicatesFeatureApi.open, the albums screen's and the deep link's way) shows the group the
 * android-api host serves for them (GET /api/v1/duplicates): its date and its "leave the best" action. The group is
 * kept only if the gallery snapshot the screen checks it against (GallerySnapshotModule's) finds both photos. Leaving the
 * best one moves the other to the trash through the metadata host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class DuplicatesScreenStartTest {
    private val server = MockWebServer()
    private val metadata = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() {
        ServedPackHosts.restore()
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun duplicatesScreenShowsTheServedGroup() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val first = "11111111-2222-3333-4444-555555555555"
        val second = "66666666-7777-8888-9999-aaaaaaaaaaaa"
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl?.encodedPath) {
                "/api/v1/duplicates" -> MockResponse().setHeader("Content-Type", "application/json").setBody(
                    """{"list":[{"id":"g1","period":1700000000,"is_identical":true,"best_photo":"$first","files":[""" +
                        """{"name":"a.jpg","nodeid":"$first","size":1234,"mtime":1700000000,"awesomeness":0.9},""" +
                        """{"name":"b.jpg","nodeid":"$second","size":1234,"mtime":1700000100,"awesomeness":0.5}]}],"count":1,"total":1}""")
                else -> { metadata += request.body.readByteArray().toString(Charsets.ISO_8859_1); MockResponse().setResponseCode(500) }
            }
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
        ServedPackHosts.serveAndroidApiFrom(server)
        // What an earlier snapshot merge left: the two photos' nodes and the gallery's meta info.
        listOf("a.jpg" to first, "b.jpg" to second).forEach { (name, id) ->
            CloudSdk.getInstance().createFle("/", name, 1234L, 1_700_000_000L, ByteArray(20) { 7 }, uuidBytes(id), false)
        }
        CloudSdk.getInstance().setGalleryMetaInfo(GalleryMetaInfo.create(true, byteArrayOf(1)))

        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        var screen: ActivityController<DuplicatesActivity>? = null
        try {
            idleMain(1000)
            ReflectionHelpers.getField<DuplicatesFeatureApi>(main.get(), "duplicatesFeatureApi").open(main.get(), "albums")
            val opened = shadowOf(main.get()).nextStartedActivity
            assertEquals(DuplicatesActivity::class.java.name, opened.component?.className)
            // The loading shimmer animates for ever: paused, the choreographer draws a frame only for the idled time.
            ShadowChoreographer.setPaused(true)
            screen = Robolectric.buildActivity(DuplicatesActivity::class.java, opened).setup()
            val leaveBest = RuntimeEnvironment.getApplication().getString(R.string.duplicates_leave_best)
            val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
            while (true) {
                val texts = composeNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
                if (leaveBest in texts && texts.any { "2023" in it }) break
                check(System.nanoTime() < deadline) { "the served group shows; texts: $texts; requests: ${server.requestCount}" }
                idleMain(200)
            }
            // Leaving the best photo and moving the other to the trash sends the other's delete to the metadata host.
            fun click(text: String) {
                awaitOnMain(text) { clickNodeWithText(text).takeIf { it } }
                idleMain(500)
            }
            click(leaveBest)
            click(RuntimeEnvironment.getApplication().getString(R.string.moveToTrashButton))
            awaitOnMain("the delete of b.jpg at the metadata host") { metadata.firstOrNull { "b.jpg" in it } }
        } finally {
            screen?.pause()?.stop()?.destroy()
            main.pause().stop().destroy()
            idleMain(500)
            ShadowChoreographer.setPaused(false)
        }
    }

    private fun uuidBytes(id: String) = id.replace("-", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
