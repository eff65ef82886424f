package ru.pelraro.cloud.promocode

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.texts

/**
 * Job 25, entering a promo code: the settings list's promo-code button (SettingsFragment) opens PromocodeActivity;
 * each code typed and submitted goes through the service's SendPromoCodeTask to the web API's promo/validate; a
 * refusal is shown under the field, an accepted code (no tariff to buy) replaces the entry form by the success block.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class PromocodeEntryStartTest {
    private val server = MockWebServer()

    @After
    fun endProcess() {
        server.shutdown()
        HostUrls.reset()
        startAsFreshProcess()
        forgetSession()
    }

    private fun find(view: View, text: String): View? = if ((view as? TextView)?.text?.toString() == text) view
    else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, text) }

    private fun recycler(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { recycler(it) }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.nanoTime() + Duration.ofSeconds(15).toNanos()
        while (!done() && System.nanoTime() < deadline) idleMain(200)
    }

    @Test
    fun submittedCodesShowTheServersAnswers() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        ShadowEnvironment.addExternalDir("sdcard")
        signInAccount()
        server.enqueue(MockResponse().setBody("""{"status":400,"body":{"error":"invalid"}}"""))
        server.enqueue(MockResponse().setBody("""{"status":200,"body":{"promocode":"CODE42","promo_id":"promo_42","services":{}}}"""))
        server.start()
        serveHostsFrom(server, "/", HostType.WEBAPI)
        val app = RuntimeEnvironment.getApplication()

        SettingsActivity.launchSettings(app)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idleMain(1000)
        // The button rows come after the options; bring the end of the list on screen.
        recycler(settings.get().window.decorView)?.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        idleMain(500)
        val button = find(settings.get().window.decorView, app.getString(R.string.settings_promo_code_activation))
        assertNotNull("the settings list shows the promo-code button: " + texts(settings.get().window.decorView, shownOnly = true), button)
        button!!.performClick()
        idleMain(500)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PromocodeActivity::class.java.name, started?.component?.className)

        val promo = Robolectric.buildActivity(PromocodeActivity::class.java, started).setup()
        idleMain(500)
        val field = promo.get().findViewById<EditText>(R.id.promocodeField)
        val error = promo.get().findViewById<TextView>(R.id.errorText)
        val ok = promo.get().findViewById<View>(R.id.successOkButton)
        field.setText("CODE41")
        promo.get().findViewById<View>(R.id.contentLayout).performClick()
        assertEquals("CODE41", server.takeRequest(15, TimeUnit.SECONDS)?.requestUrl?.queryParameter("promocode"))
        waitFor { error.isShown && error.text.isNotEmpty() }
        assertEquals(app.getString(R.string.app_promo_error_invalid), error.text.toString())

        field.setText("CODE42")
        promo.get().findViewById<View>(R.id.contentLayout).performClick()
        assertEquals("CODE42", server.takeRequest(15, TimeUnit.SECONDS)?.requestUrl?.queryParameter("promocode"))
        waitFor { ok.isShown }
        assertTrue("the accepted code shows the success block", ok.isShown)
        assertFalse("the entry form gives way to it", field.isShown)

        promo.pause().stop().destroy()
        settings.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
