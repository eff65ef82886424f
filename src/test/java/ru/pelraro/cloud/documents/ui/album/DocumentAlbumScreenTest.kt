package ru.pelraro.cloud.documents.ui.album

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import cloudserver.CloudState
import cloudserver.Metad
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.documents.ui.main.DocumentsActivity
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 18, next step: a tap on a document type in the Documents list opens its album (DocumentAlbumActivity), which
 * asks the recognizer host for the type's image node ids (GET /api/v1/documents/{id}/images), resolves them to files
 * over the metadata host (node-id snapshot, command 167) and shows them in its grid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class DocumentAlbumScreenTest {
    private val server = MockWebServer()
    private val requests = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun startSignedIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        // Node-id snapshot (167): status OK, one file "passport.jpg" (flags 0x1001: its 16-byte node id follows), end.
        val snapshot = byteArrayOf(0, 1, -127, 32) + ByteArray(15) + byteArrayOf(1, 12) + "passport.jpg".toByteArray() +
            byteArrayOf(0, 0, 3) + ByteArray(20) { 0x11 } + byteArrayOf(0)
        val metad = Metad(CloudState(1L shl 34).apply { addFolders(RuntimeEnvironment.getApplication().getString(R.string.file_utils_0c3c)) }, "user@example.com")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                requests += path
                val body = request.body.clone().readByteArray()
                return when {
                    path.startsWith("/api/v1/documents?") -> MockResponse().setBody(
                        """{"status":0,"list":[{"id":3,"title":"Passport","count":1,"count_auto":1}],"cursor":"","user_docs_count":1,"truncated":false}""")
                    path.startsWith("/api/v1/documents/3/images?") ->
                        MockResponse().setBody("""{"status":0,"list":["00000000-0000-0000-0000-000000000001"],"truncated":false}""")
                    path.startsWith("/api/v1/features/status") ->
                        MockResponse().setBody("""{"status":0,"result":{"docs_enabled":true,"docs_available":true}}""")
                    path.startsWith("/meta") && body.take(2) == listOf<Byte>(-89, 1) -> MockResponse().setBody(Buffer().write(snapshot))
                    // Any other: the replacement's answers over a cloud that holds the documents folder already (mkdir: status
                    // 4), so that the main screen's root listings, merged meanwhile, keep it for the folder's read.
                    path.startsWith("/meta") && request.method == "POST" ->
                        metad.answer(body)?.let { MockResponse().setBody(Buffer().write(it)) } ?: MockResponse().setResponseCode(404)
                    else -> MockResponse().setResponseCode(500)
                }
            }
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values().filter { it != HostType.METADATA }.toTypedArray())
        serveHostsFrom(server, "/meta", HostType.METADATA)
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun tappedDocumentTypeOpensItsAlbumWithItsImages() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        val main = controller.get()
        idleMain(500)
        while (shadowOf(main).nextStartedActivity != null) continue
        DocumentsActivity.start(main, "albums")
        val documents = Robolectric.buildActivity(DocumentsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idleMain(5000)
        val list = documents.get().window.decorView.findViewById<ViewGroup>(R.id.documentsContentList)
        layOut(list)
        list.children().first { "Passport" in texts(it) }.performClick()
        idleMain(500)

        val album = Robolectric.buildActivity(DocumentAlbumActivity::class.java, shadowOf(documents.get()).nextStartedActivity).setup()
        idleMain(5000)

        assertTrue(requests.toString(), requests.any { it.startsWith("/api/v1/documents/3/images?") })
        layOut(album.get().window.decorView)
        val grid = album.get().window.decorView.findViewById<ViewGroup>(R.id.myDocumentsRecycler)
        assertEquals(1, grid.childCount)
        val thumbnail = grid.getChildAt(0).findViewById<View>(R.id.thumbnail_0460)
        // The grid shows three images to a row across the screen.
        val screenWidth = album.get().window.decorView.width
        assertTrue("the image is shown: grid ${grid.width}x${grid.height}, thumbnail ${thumbnail.width}x${thumbnail.height} of $screenWidth",
            grid.isShown && thumbnail.isShown && thumbnail.width >= screenWidth / 3 - 2 && thumbnail.height > 0)
        album.close()
        documents.close()
        controller.close()
        idleMain(100)
    }

    /** Lays [view] out again at its own size, so a list changed since the last frame is bound and placed. */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
        view.layout(view.left, view.top, view.right, view.bottom)
    }

    private fun ViewGroup.children() = (0 until childCount).map(::getChildAt)
}
