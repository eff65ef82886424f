package ru.pelraro.cloud.gallery.v2

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.lmdb.CloudFileCursor
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.GalleryMetaInfo
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.system.LargeDataKeeper
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess

/**
 * Jobs 15 and 9: signed in, with a photo the gallery's last snapshot left in the local store, the main screen's
 * Gallery tab (TabbarHelper -> MainActivity.openGallery) shows the timeline (GalleryFragment, day layer: the day's
 * banner and the photo, laid out by GalleryAdapter's holders), and a tap on the photo opens the viewer
 * (ImageViewerActivity.launchGallery) on it. The metadata host, asked for a newer snapshot, is a local server that refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class GalleryTimelineStartTest {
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
    fun galleryTabShowsThePhotoAndATapOpensTheViewer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
        // What an earlier snapshot merge left: the photo's node and the gallery's meta info (its fingerprint).
        CloudSdk.getInstance().createFle("/", "photo.jpg", 1234L, System.currentTimeMillis() / 1000 - 3600, ByteArray(20) { 7 })
        CloudSdk.getInstance().setGalleryMetaInfo(GalleryMetaInfo.create(false, byteArrayOf(1)))

        val controller = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        try {
            val main = controller.get()
            val bar = main.findViewById<View>(R.id.bottomNavigation)
            bar.findViewById<View>(R.id.main_menu_albums)!!.performClick()
            idleMain(1000)
            bar.findViewById<View>(R.id.main_menu_catalog)!!.performClick()
            idleMain(1000)
            val gallery = main.supportFragmentManager.findFragmentByTag("GalleryFragment")
            assertTrue("the Gallery tab shows the gallery", gallery is GalleryFragment)
            val list = gallery!!.requireView().findViewById<RecyclerView>(R.id.gallery_list)
            // Laid out at a phone's size (the list sits in the fragment's plain layout, which gives it no height here).
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 320, 480)
            // The photo's cell (GalleryAdapter's PhotoViewHolder: its thumbnail view) under the day's banner.
            val photo = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<View>(R.id.thumb) != null }

            photo.performClick()
            idleMain(500)

            val opened = shadowOf(main).nextStartedActivity
            assertEquals(ImageViewerActivity::class.java.name, opened.component?.className)
            assertEquals("gallery", opened.getStringExtra("E00011"))
            val files = LargeDataKeeper.getInstance().takeData<CloudFileCursor>(opened.getIntExtra("KEY_STORAGE_ID", -1))
            assertTrue(files.moveToPosition(opened.getIntExtra("EXT_POSITION", -1)))
            assertEquals("photo.jpg", files.getString(files.getColumnIndex("name")))
        } finally {
            controller.pause().stop().destroy()
            idleMain(500)
        }
    }
}
