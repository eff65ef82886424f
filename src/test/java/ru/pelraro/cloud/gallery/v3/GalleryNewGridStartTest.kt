package ru.pelraro.cloud.gallery.v3

import android.os.Looper
import android.view.View
import androidx.work.WorkManager
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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

/**
 * Job 15 with the new grid on remotely (is_gallery_new_grid_enabled): signed in, the main screen's Gallery tab
 * (MainActivity.openGallery) shows GalleryNewGridFragment, whose GalleryV3ViewModel Hilt's view-model factory makes.
 * The metadata host is a local server that refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class GalleryNewGridStartTest {
    private val earlierRemoteParams = remoteParamsFactory()
    private val server = MockWebServer()

    @After
    fun tearDown() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        useRemoteParams(earlierRemoteParams)
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    @Test
    fun galleryTabShowsTheNewGridWithItsViewModel() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_gallery_new_grid_enabled" to true)))))

        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            val main = controller.get()
            val bar = main.findViewById<View>(R.id.bottomNavigation)
            bar.findViewById<View>(R.id.main_menu_albums)!!.performClick()
            idleMain(1000)
            bar.findViewById<View>(R.id.main_menu_catalog)!!.performClick()
            idleMain(1000)

            val gallery = main.supportFragmentManager.findFragmentByTag("GalleryNewGridFragment")
            assertTrue("the Gallery tab shows the new grid", gallery is GalleryNewGridFragment)
            assertNotNull(GalleryNewGridFragment.getGalleryV3ViewModelOf(gallery as GalleryNewGridFragment))
        } finally {
            controller.pause().stop().destroy()
            idleMain(500)
        }
    }
}
