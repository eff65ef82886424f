package ru.pelraro.cloud.service.network.workertasks

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.widget.Button
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.pelraro.cloud.R
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.FolderBrowserActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleInRealTime
import testsupport.idleMain
import testsupport.runWorkInThisProcess
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess

/**
 * Job 6: a file another app shares to the cloud (ACTION_SEND to FolderBrowserActivity), put in the root folder with the
 * action button, goes through the copy dialog, the upload queue and the upload worker: its bytes are PUT to the upload
 * host under their SHA-1, and once the metadata host adds it to the tree (AddBlob, command 103) it leaves the queue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class UploadByHandReachesServerTest {
    @get:Rule
    val card = TemporaryFolder()
    private val server = MockWebServer()
    private val uploaded = CopyOnWriteArrayList<String>()
    private val content = "holiday notes, day one"

    @Before
    fun startSignedIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.method == "PUT" && request.path!!.startsWith("/up/") ->
                    MockResponse().setResponseCode(201).also { uploaded += request.body.clone().readUtf8() }
                request.body.clone().readByteArray().firstOrNull() == 103.toByte() -> MockResponse().setBody(Buffer().write(byteArrayOf(0, 0)))
                else -> MockResponse().setResponseCode(500)
            }
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values())
        serveHostsFrom(server, "/up", HostType.UPLOAD)
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun sharedFileIsPutToTheUploadHost() {
        val app = RuntimeEnvironment.getApplication()
        // a file on a card outside the app's file provider paths, which the app uploads from its file uri
        val file = card.newFile("Holiday.txt").apply { writeText(content) }
        runWorkInThisProcess()
        announceNetwork()
        val share = Intent(Intent.ACTION_SEND).setClass(app, FolderBrowserActivity::class.java).setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        val browser = Robolectric.buildActivity(FolderBrowserActivity::class.java, share).setup()
        try {
            idleInRealTime(1000)
            browser.get().findViewById<Button>(R.id.action_button).performClick()
            val deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos()
            while ((uploaded.isEmpty() || queuedUploads(app) > 0) && System.nanoTime() < deadline) idleInRealTime(200)

            assertEquals(listOf(content), uploaded)
            assertEquals("uploads left in the queue", 0, queuedUploads(app))
        } finally {
            browser.close()
            idleMain(100)
        }
    }

    private fun queuedUploads(app: Context): Int {
        var rows = 0
        thread { rows = PerUserCloudDB.getInstance(app).uploadingDao.getAll().size }.join()
        return rows
    }

    /** The device's network shows itself to the callback the app registered (NetworkStateReceiver), as on a device. */
    private fun announceNetwork() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
    }
}
