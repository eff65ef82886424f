package ru.pelraro.cloud.imageviewer

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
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
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.text.TextViewerFragment
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.text.TextViewerViewModel
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams

/** Job 10: a text file of the Files tab opens in the viewer, which reads the file's served text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class TextFileViewerStartTest {
    private val server = MockWebServer()
    private var remoteBefore: Any? = null

    @After
    fun tearDown() {
        useRemoteParams(remoteBefore)
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun textFileOpensWithItsServedText() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val text = "milk, bread, tea"
        val sha1 = MessageDigest.getInstance("SHA-1").digest(text.toByteArray())
        // Root listing with one file "notes.txt" of the text's size and hash.
        val listing = byteArrayOf(0, 0, 0, 0, 1, 7, 1, 1, 9) + "notes.txt".toByteArray() +
            byteArrayOf(0, 0, text.length.toByte()) + sha1 + byteArrayOf(0)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.startsWith("/get") -> MockResponse().setBody(text)
                request.path!!.startsWith("/meta") && request.body.clone().readByte().toInt() == 117 ->
                    MockResponse().setBody(Buffer().write(listing))
                request.path!!.startsWith("/meta") -> MockResponse().setBody(Buffer().write(ByteArray(16)))
                else -> MockResponse().setResponseCode(500)
            }
        }
        server.start()
        serveHostsFrom(server, "/get", HostType.GET)
        serveHostsFrom(server, "/meta", HostType.METADATA)
        remoteBefore = remoteParamsFactory()
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("file_viewer_config_enabled" to true,
            "file_viewer_config" to """{"viewer_rules":[{"viewer_type":"native","extension":"txt"}]}""")))))
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        main.get().openFilesTab()
        idleMain(3000)

        // The intent OpenFileHelperOld.openImageViewer builds for a file of the Files tab.
        val intent = Intent(main.get(), ImageViewerActivity::class.java).putExtra("EXT_ACTUAL_FOLDER", "/")
            .putExtra("EXT_ACTUAL_FILE", "notes.txt").putExtra("EXT_SORT_TYPE", 0)
            .putExtra("E00011", "files").putExtra("EXT_FROM_SEARCH", false)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup()
        try {
            idleMain(4000)
            val page = viewer.get().supportFragmentManager.fragments.filterIsInstance<TextViewerFragment>().single()
            val state = ViewModelProvider(page)[TextViewerViewModel::class.java].state.value
            assertEquals(text, state?.data)
            assertEquals(false, state?.hasError)
        } finally {
            viewer.pause().stop().destroy()
            main.pause().stop().destroy()
            idleMain(500)
        }
    }
}
