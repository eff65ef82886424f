package ru.pelraro.cloud.ui.views

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import testsupport.serveHostsFrom
import java.time.Duration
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
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 8: another app asks for a file (ACTION_GET_CONTENT); the pick screen adds its cloud file list (FilePickFragment)
 * in the room its layout gives the list, below the toolbar and the bottom bar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FilePickScreenStartTest {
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
        server.enqueue(MockResponse().setBody(Buffer().write(answer)))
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
    fun pickListShowsTheServedFolder() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_GET_CONTENT).setClass(app, FilePickActivity::class.java).setType("*/*")
        val screen = Robolectric.buildActivity(FilePickActivity::class.java, intent).setup()
        idleMain(3000)

        val list = screen.get().findViewById<View>(R.id.fragment_container)
        assertTrue("the pick list's container is ${list.width}x${list.height}", list.height > 0)
        val rows = (list.findViewById<View>(R.id.files_grid_view) as ViewGroup).children.map { texts(it) }.toList()
        assertTrue("rows $rows", rows.any { "report.pdf" in it } && rows.any { "Team" in it })
        screen.close()
    }
}
