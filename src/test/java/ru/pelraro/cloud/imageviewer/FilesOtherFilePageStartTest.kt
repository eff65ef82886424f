package ru.pelraro.cloud.imageviewer

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import ru.pelraro.cloud.ui.mediaviewer.fragments.OtherFragment
import androidx.work.WorkManager
import java.security.MessageDigest
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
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
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess

/**
 * Job 10: an archive of the Files tab, with the archive viewer off (the remote default), opens in the viewer on the
 * page for other files (OtherFragment), which names the file. The metadata host is a local server listing the one file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class FilesOtherFilePageStartTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun archiveOpensOnTheFilePage() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val sha1 = MessageDigest.getInstance("SHA-1").digest("pack".toByteArray())
        // Root listing with one file "pack.zip".
        val listing = byteArrayOf(0, 0, 0, 0, 1, 7, 1, 1, 8) + "pack.zip".toByteArray() + byteArrayOf(0, 0, 100) + sha1 +
            byteArrayOf(0)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.startsWith("/meta") && request.body.clone().readByte().toInt() == 117 ->
                    MockResponse().setBody(Buffer().write(listing))
                request.path!!.startsWith("/meta") -> MockResponse().setBody(Buffer().write(ByteArray(16)))
                else -> MockResponse().setResponseCode(500)
            }
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        main.get().openFilesTab()
        idleMain(3000)

        // The intent OpenFileHelperOld.openImageViewer builds for a file of the Files tab.
        val intent = Intent(main.get(), ImageViewerActivity::class.java).putExtra("EXT_ACTUAL_FOLDER", "/")
            .putExtra("EXT_ACTUAL_FILE", "pack.zip").putExtra("EXT_SORT_TYPE", 0)
            .putExtra("E00011", "files").putExtra("EXT_FROM_SEARCH", false)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup()
        try {
            idleMain(3000)
            val page = viewer.get().supportFragmentManager.fragments.filterIsInstance<OtherFragment>().single()
            val root = page.requireView()
            assertEquals("pack.zip", root.findViewById<TextView>(R.id.viewer_name).text.toString())
        } finally {
            viewer.pause().stop().destroy()
            main.pause().stop().destroy()
            idleMain(500)
        }
    }
}
