package ru.pelraro.cloud.documents.ui.main

import android.os.Looper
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
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                requests += path
                return when {
                    path.startsWith("/api/v1/documents?") -> MockResponse().setBody(
                        """{"status":0,"list":[{"id":3,"title":"Passport","count":5,"count_auto":2}],"cursor":"","user_docs_count":1,"truncated":false}""")
                    path.startsWith("/api/v1/features/status") ->
                        MockResponse().setBody("""{"status":0,"result":{"docs_enabled":true,"docs_available":true}}""")
                    // Binary metadata: the folder exists already (mkdir, command 106: status 4); any read is an empty snapshot.
                    path.startsWith("/meta") && request.method == "POST" ->
                        MockResponse().setBody(if (request.body.clone().readByte().toInt() == 106) Buffer().writeByte(4) else Buffer().write(ByteArray(16)))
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
        idleMain(5000)

        assertTrue(requests.toString(), requests.any { it.startsWith("/api/v1/documents?") })
        assertTrue(texts(screen.get().window.decorView).toString(), "Passport" in texts(screen.get().window.decorView))
        screen.close()
        controller.close()
    }
}
