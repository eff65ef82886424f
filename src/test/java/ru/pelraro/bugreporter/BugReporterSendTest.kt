package ru.pelraro.bugreporter

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.pelraro.cloud.R
import testsupport.idleMain

/**
 * Job 35: the bug report screen opened as BugReporter.startReport opens it takes the message the user types and,
 * on send, posts it with the account's token to the report address. The report hosts are fixed in
 * BugReporter.UrlVariant, so the screen is pointed at a local server through its "url" extra.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BugReporterSendTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun typedReportIsSentToTheReportAddress() {
        server.enqueue(MockResponse().setResponseCode(200))
        server.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BugReporter.startReport(host, "user@example.com", Uri.EMPTY, BugReporter.UrlVariant.MAIN)
        val intent = shadowOf(host).nextStartedActivity.putExtra("url", server.url("/report").toString())
        val screen = Robolectric.buildActivity(BugReporterActivity::class.java, intent).setup().get()

        // Typed through the keyboard's connection to the message field.
        val typing = screen.findViewById<View>(R.id.messageInput).onCreateInputConnection(EditorInfo())
        assertNotNull("the message field takes typing", typing)
        typing!!.commitText("Upload stops at 50%", 1)
        screen.findViewById<View>(R.id.clearButton).performClick()

        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("Bearer user@example.com", sent.getHeader("Authorization"))
        assertTrue(sent.body.readUtf8().contains("Upload stops at 50%"))
        idleMain(1500)
        assertEquals("Отчет отправлен!", ShadowToast.getTextOfLatestToast())
    }
}
