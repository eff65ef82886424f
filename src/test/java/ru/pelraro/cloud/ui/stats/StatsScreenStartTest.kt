package ru.pelraro.cloud.ui.stats

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkManager
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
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
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.GalleryMetaInfo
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
import testsupport.texts

/**
 * Job 36: signed in, with a photo in the local gallery store, the menu's statistics entry (MainActivity.openStats)
 * opens StatsActivity, which refreshes the gallery from the metadata host (a local server answering "quota limited",
 * so nothing new is merged) and shows a page per year plus the total, each page a StatsFragment with its stat card
 * (the count and the picked card texts).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class StatsScreenStartTest {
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
    fun statsShowTheGalleryCountOnItsCards() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.dispatcher = object : Dispatcher() {
            // Binary GetAllItems answer: status 12 (quota limited), revision tag, db revision 6, data revision 11.
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/meta")) MockResponse().setBody(Buffer().write(byteArrayOf(12, 1, 6, 11)))
                else MockResponse().setResponseCode(500)
        }
        server.start()
        serveHostsFrom(server, "/meta", HostType.METADATA)
        CloudSdk.getInstance().createFle("/", "photo.jpg", 1234L, System.currentTimeMillis() / 1000 - 3600, ByteArray(20) { 7 })
        CloudSdk.getInstance().setGalleryMetaInfo(GalleryMetaInfo.create(false, byteArrayOf(1)))
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        idleMain(500)
        while (shadowOf(main.get()).nextStartedActivity != null) continue

        main.get().openStats()
        val stats = Robolectric.buildActivity(StatsActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        try {
            idleMain(3000)
            val pager = stats.get().findViewById<ViewPager>(R.id.pager)
            pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 320, 480)

            // The photo's year and the total.
            assertEquals(2, pager.adapter!!.count)
            val card = pager.children.first().findViewById<TextView>(R.id.text1)
            assertEquals("1", card.text.toString())
            assertTrue(texts(stats.get().window.decorView).toString(), texts(pager).count { it == "1" } == 2)
        } finally {
            stats.pause().stop().destroy()
            main.pause().stop().destroy()
            idleMain(300)
        }
    }
}
