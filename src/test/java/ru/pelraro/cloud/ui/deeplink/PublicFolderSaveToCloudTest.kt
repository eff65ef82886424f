package ru.pelraro.cloud.ui.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import ru.pelraro.cloud.R
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import testsupport.ServedPackHosts
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 13: in an opened public folder a file row is selected (long press) and saved to my cloud (the selection bar's
 * action, then a folder picked in the folder browser): the clone request for the file reaches the public-link host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class PublicFolderSaveToCloudTest {
    private val server = MockWebServer()
    private val requests: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())

    @After
    fun tearDown() {
        ServedPackHosts.restore()
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    /** [awaitOnMain] within 20 s, its failure naming the paths served so far. */
    private fun <T : Any> awaitServed(what: String, done: () -> T?): T =
        awaitOnMain(what, Duration.ofSeconds(20), { " (served: ${synchronized(requests) { requests.map { it.path } }})" }, done)

    @Test
    fun selectedFileIsSavedToMyCloud() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val listed = """{"type":"d","name":"Trip","files":1,"dirs":0,"objects":[{"name":"a.jpg","type":"f","size":10,"mtime":100}]}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return when (request.requestUrl!!.encodedPath) {
                    "/api/m3/list" -> MockResponse().setBody(listed)
                    "/api/m3/clone" -> MockResponse().setResponseCode(201).setBody("{}")
                    else -> MockResponse().setResponseCode(500)
                }
            }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        ServedPackHosts.serveFrom(server)
        // The link's list is asked first of the weblink host "ww" (a folder answered as not hidden opens without a PIN).
        serveHostsFrom(server, "/", HostType.WEB_LINK_WEB)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://cloud.pelraro.ru/public/AbC/x1")).setClass(app, DeepLinkActivity::class.java)

        val controller = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        try {
            val activity = controller.get()
            val row = awaitServed("the folder's file row is shown") {
                val list = activity.findViewById<RecyclerView>(R.id.recycler_view) ?: return@awaitServed null
                list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 320, 480)
                (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "a.jpg" in texts(it) }
            }
            row.performLongClick()
            idleMain(500)
            activity.findViewById<View>(R.id.action).performClick()
            idleMain(500)
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertNotNull("the folder browser is opened to pick where to save", picker)
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("E0003", "/Saved"))
            idleMain(500)

            val clone = awaitServed("the copy is asked of the public-link host") {
                synchronized(requests) { requests.firstOrNull { it.requestUrl!!.encodedPath == "/api/m3/clone" } }
            }
            assertEquals("/api/m3/clone", clone.path)
            val body = JSONObject(clone.body.readUtf8())
            assertEquals(listOf("public/AbC/x1/a.jpg", "/Saved/a.jpg"), listOf(body.getString("path"), body.getString("destination")))
            idleMain(1000)
            assertEquals(activity.getString(R.string.copy_complete), ShadowToast.getTextOfLatestToast())
        } finally {
            controller.pause().stop().destroy()
            idleMain(500)
        }
    }
}
