package ru.pelraro.cloud.documents.ui.main

import android.os.Looper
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
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 18: the Documents screen, opened from the albums (AlbumsNavigatorImpl.openDocuments: DocumentsActivity.start),
 * lists the recognised documents the recognizer host answers (GET /api/v1/documents) after the local documents
 * folder (made if missing, then read over the metadata host) and the recognition status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class DocumentsScreenStartTest {
    private val server = MockWebServer()
    private val requests = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun startSignedIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val metad = Metad(CloudState(1L shl 34).apply { addFolders(RuntimeEnvironment.getApplication().getString(R.string.file_utils_0c3c)) }, "user@example.com")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                requests += path
                return when {
                    path.startsWith("/api/v1/documents?") -> MockResponse().setBody(
                        """{"status":0,"list":[{"id":3,"title":"Passport","count":5,"count_auto":2}],"cursor":"","user_docs_count":1,"truncated":false}""")
                    path.startsWith("/api/v1/features/status") ->
                        MockResponse().setBody("""{"status":0,"result":{"docs_enabled":true,"docs_available":true}}""")
                    // Binary metadata: the replacement's answers over a cloud that holds the documents folder already (mkdir:
                    // status 4), so that the main screen's root listings, merged meanwhile, keep it for the folder's read.
                    path.startsWith("/meta") && request.method == "POST" ->
                        metad.answer(request.body.readByteArray())?.let { MockResponse().setBody(Buffer().write(it)) } ?: MockResponse().setResponseCode(404)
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
    fun documentsListShowsTheServedDocuments() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        val main = controller.get()
        idleMain(500)
        while (shadowOf(main).nextStartedActivity != null) continue
        DocumentsActivity.start(main, "albums")
        val screen = Robolectric.buildActivity(DocumentsActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        awaitOnMain("the Passport row shown", Duration.ofSeconds(30), { "${texts(screen.get().window.decorView)} after $requests" }) {
            "Passport".takeIf { it in texts(screen.get().window.decorView, shownOnly = true) }
        }

        assertTrue(requests.toString(), requests.any { it.startsWith("/api/v1/documents?") })
        screen.close()
        controller.close()
    }
}
