package ru.pelraro.cloud.imageviewer

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.work.WorkManager
import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.Shadows.shadowOf
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.imageviewer.ui.ImageViewerFragment
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.GalleryMetaInfo
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.system.LargeDataKeeper
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess

/**
 * Job 9: the viewer opened on a gallery photo (the intent ImageViewerActivity.launchGallery builds: the gallery's
 * flat cursor in LargeDataKeeper, its position, open type "gallery") shows the photo's page (ImageViewerFragment with
 * its scalable image view, titled with the photo's name). The metadata host is a local server that refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class ImageViewerGalleryPhotoTest {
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
    fun galleryPhotoOpensOnItsPage() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
        CloudSdk.getInstance().createFle("/", "photo.jpg", 1234L, System.currentTimeMillis() / 1000 - 3600, ByteArray(20) { 7 })
        CloudSdk.getInstance().setGalleryMetaInfo(GalleryMetaInfo.create(false, byteArrayOf(1)))
        val gallery = GalleryList.create(CloudSdk.getInstance().getGalleryBillet(), GalleryLayer.DAY)
        val files = GalleryList.transformToFlatCursor(gallery, 0, false)

        val intent = Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity::class.java)
            .putExtra("KEY_STORAGE_ID", LargeDataKeeper.getInstance().storeData(files))
            .putExtra("EXT_POSITION", 0)
            .putExtra("E00011", "gallery")
        val controller = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup()
        try {
            idleMain(1000)
            val page = controller.get().supportFragmentManager.fragments.filterIsInstance<ImageViewerFragment>().single()
            val root = page.requireView()
            assertNotNull(root.findViewById<SubsamplingScaleImageView>(R.id.scaleview))
            assertEquals("photo.jpg", root.findViewById<TextView>(R.id.tvTitle).text.toString())
        } finally {
            controller.pause().stop().destroy()
            idleMain(500)
        }
    }
}
