package ru.pelraro.cloud.ui.views

import android.os.Looper
import java.time.Duration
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
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 4: signed in, the main screen's Files tab reads "/" from the metadata host and shows the
 * folder and file it answers as list rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FilesTabStartTest {
    private val server = MockWebServer()

    @Before
    fun startSignedIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        // ReadPath (117) of "/": status OK, no revision, quota 0/0, fingerprint [7]; a file "report.pdf" (3 bytes), a folder "Team"
        val answer = byteArrayOf(0, 0, 0, 0, 1, 7, 1, 1, 10) + "report.pdf".toByteArray() + byteArrayOf(0, 0, 3) + ByteArray(20) { 0x11 } +
            byteArrayOf(1, 2, 4) + "Team".toByteArray() + byteArrayOf(0, 0, 0, 0)
        // The gallery's snapshot request comes first; only the ReadPath of "/" is answered.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.body.clone().readByteArray().take(5) == listOf<Byte>(117, 2, 47, 0, 1)) MockResponse().setBody(Buffer().write(answer))
                else MockResponse().setResponseCode(500)
        }
        server.start()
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
    fun filesTabShowsTheServedFolder() {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            main.get().openFilesTab()
            idleMain(3000)

            val files = main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD") as FileListFragment
            val shown = texts(files.requireView(), shownOnly = true)
            assertTrue("the Files tab shows $shown", "report.pdf" in shown && "Team" in shown)
        } finally {
            main.close()
            idleMain(100)
        }
    }
}
