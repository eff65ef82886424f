package ru.pelraro.cloud.ui.views

import android.os.Looper
import java.time.Duration
import kotlin.concurrent.thread
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 6: the uploads screen, opened from the main screen's side menu (MainActivity.openUploads: UploadingActivity.start),
 * lists the uploads waiting in the user's upload queue (UploadingFilesViewModel over the per-user upload table). Every
 * host is a local server that answers nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class UploadsScreenStartTest {
    private val server = MockWebServer()

    @Before
    fun startSignedIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start()
        serveHostsFrom(server, "/", *HostType.values())
    }

    @After
    fun endProcess() {
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun queuedUploadIsListed() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        val main = controller.get()
        idleMain(500)
        while (shadowOf(main).nextStartedActivity != null) continue
        thread {
            PerUserCloudDB.getInstance(main).uploadingDao.insert(UploadEntity("holiday.jpg", "holiday.jpg", "/Photos", "/photos",
                1234L, 0, FileState.WAIT_UPLOADING, 1L, 0L, 0L, 0, null, 0, null, 0, 1000L, "/sdcard/holiday.jpg", 0, 1, 0L,
                false, false, null, null))
        }.join()
        main.openUploads()
        val screen = Robolectric.buildActivity(UploadingActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idleMain(3000)

        assertTrue(texts(screen.get().window.decorView).toString(), "holiday.jpg" in texts(screen.get().window.decorView))
        screen.close()
        controller.close()
        thread { PerUserCloudDB.getInstance(main).uploadingDao.deleteAll() }.join()
    }
}