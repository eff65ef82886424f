package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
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
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 33: the Mail app's link to the signed-in user's mail attachments (cloudmailru://mail.app/open/mail_attaches)
 * opens the main screen on the attachments folder (MailAppLinkHandler), whose files the metadata host serves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class MailAppLinkStartTest {
    private val server = MockWebServer()

    @Before
    fun startSignedIn() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        val folder = "/" + RuntimeEnvironment.getApplication().getString(R.string.attaches_folder)
        // ReadPath (117) of the attachments folder: status OK, no revision, quota 0/0, fingerprint [7]; one file "letter.pdf" (3 bytes)
        val answer = byteArrayOf(0, 0, 0, 0, 1, 7, 1, 1, 10) + "letter.pdf".toByteArray() + byteArrayOf(0, 0, 3) + ByteArray(20) { 0x11 } +
            byteArrayOf(0, 0, 0, 0)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.clone().readByteArray()
                return if (body.firstOrNull() == 117.toByte() && String(body, Charsets.UTF_8).contains(folder)) MockResponse().setBody(Buffer().write(answer))
                else MockResponse().setResponseCode(500)
            }
        }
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
    fun mailAppLinkOpensTheAttachmentsFolder() {
        val link = splashToMainIntent().setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("cloudmailru://mail.app/open/mail_attaches?recipient=user%40example.com"))
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        try {
            var shown = emptyList<String>()
            val until = System.nanoTime() + Duration.ofSeconds(20).toNanos()
            while ("letter.pdf" !in shown && System.nanoTime() < until) {
                idleMain(300)
                shown = main.get().supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD")?.view?.let { texts(it, shownOnly = true) }.orEmpty()
            }
            assertTrue("the attachments folder shows $shown", "letter.pdf" in shown)
        } finally {
            main.close()
            idleMain(100)
        }
    }
}
