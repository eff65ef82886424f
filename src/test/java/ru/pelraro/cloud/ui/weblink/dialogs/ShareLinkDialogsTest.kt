package ru.pelraro.cloud.ui.weblink.dialogs

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutTimeBinding
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutV2Binding
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel
import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.weblink.WebLinkRender
import ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog.ShareLinkTimeDialog
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.utils.BundleMapper
import testsupport.awaitOnMain
import testsupport.forgetSession
import testsupport.serveHostsFrom
import testsupport.signInAccount
import testsupport.startAsFreshProcess

/**
 * Job 11: sharing a file by public link from the main screen, under the app's start, signed in. The share dialog
 * (ShareLinkDialog) and the expiry dialog it opens (ShareLinkTimeDialog) ask the app's Hilt view-model factory for
 * ShareLinkDialogViewModel and UiEffectsViewModel, and the expiry dialog gets its injected fields from its Hilt base
 * (HiltShareLinkTimeDialogBase): a view model the component doesn't know falls back to the plain factory and the
 * dialog dies on open. The weblink requests (host symbol "ww") and the shown link (host "W") go to a local server,
 * named as the dispatcher names hosts (HostResolver's entries).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class ShareLinkDialogsTest {
    private val requests: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())
    /** When set, the server answers the expiry call with 500. */
    @Volatile private var failExpires = false
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    // The file has no link yet: path info answers 404, which the app reads as "none".
                    path.startsWith("/api/m3/pathinfo") -> MockResponse().setResponseCode(404)
                    path.startsWith("/api/m3/share") -> MockResponse().setBody(LINK.toString())
                    path.startsWith("/api/m3/expires") && failExpires -> MockResponse().setResponseCode(500)
                    path.startsWith("/api/m3/expires") -> MockResponse()
                        .setBody(JSONObject(LINK.toString()).put("expires", JSONObject(request.body.clone().readUtf8()).getLong("expires")).toString())
                    else -> MockResponse().setResponseCode(404)
                }.setHeadersDelay(50, TimeUnit.MILLISECONDS)
                    // Shown to the test only once its body is read here: the test reads it too.
                    .also { requests += request }
            }
        }
    }
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        main?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        // The process ends here: what the start-up left running stops with it (before its session and hosts go).
        startAsFreshProcess()
        HostUrls.reset()
        server.shutdown()
        forgetSession()
    }

    /** The application's start-up block has run to its end (AppStartTest.awaitStartUp). */
    private fun awaitAppStart() = awaitOnMain("the start-up block signals done", Duration.ofSeconds(60)) { AppInitHelper.awaitInit(20).takeIf { it } }

    private fun requestsTo(path: String) = synchronized(requests) { requests.filter { it.path.orEmpty().startsWith(path) } }

    /**
     * From the main screen, the share-link dialog opens for a file as the file list's share button opens it
     * (WebLinkRender), asks whether the file has a link, and switching the link on creates it and shows it; its
     * expiry entry opens the expiry dialog, where "one hour" sets the link's expiry.
     */
    @Test
    fun fileLinkIsCreatedShownAndGivenAnExpiry() {
        awaitAppStart()
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        signInAccount()
        serveHostsFrom(server, "/", HostType.WEB_LINK_WEB, HostType.WEBLINKHOST)
        ShadowEnvironment.addExternalDir("sdcard")
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        val activity = main!!.get()
        shadowOf(Looper.getMainLooper()).idle()

        val file = CloudFile(0, "report.pdf", null, CloudFolder("/Docs"), null, null)
        WebLinkRender.openWebLinkDialog(activity, file, "file_list", BundleMapper.toBundle("ShareLinkDialogAnalytics.Place.Key" to Place.BUTTON_SHARING))
        val dialog = awaitOnMain("the share dialog opens", Duration.ofSeconds(20)) { activity.supportFragmentManager.findFragmentByTag("ShareLinkDialog") as ShareLinkDialog? }
        awaitOnMain("the dialog asks for the file's link", Duration.ofSeconds(20)) { requestsTo("/api/m3/pathinfo").firstOrNull() }
        assertEquals(Lifecycle.State.RESUMED, dialog.lifecycle.currentState)
        assertTrue("the dialog is shown", dialog.dialog!!.isShowing)
        val block = DialogShareLinkLayoutV2Binding.bind(dialog.requireView()).blockLink
        awaitOnMain("the link state is loaded", Duration.ofSeconds(20)) { (!dialog.isInProgress()).takeIf { it } }
        assertFalse("no link yet", block.toggleSwitch.isChecked)

        block.toggleSwitch.performClick()
        val share = awaitOnMain("the link is created", Duration.ofSeconds(20)) { requestsTo("/api/m3/share").firstOrNull() }
        assertEquals("POST /api/m3/share", "${share.method} ${share.requestUrl!!.encodedPath}")
        assertEquals("the signed-in session's token", "access-token", share.requestUrl!!.queryParameter("access_token"))
        assertEquals("/Docs/report.pdf", JSONObject(share.body.readUtf8()).getString("path"))
        val shown = awaitOnMain("the link is shown", Duration.ofSeconds(20)) { block.linkText.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(server.url("/").toString() + "AbCd/report.pdf", shown)
        assertTrue(block.toggleSwitch.isChecked)

        block.secondAction.getButton().performClick()
        val expiry = awaitOnMain("the expiry dialog opens", Duration.ofSeconds(20)) { activity.supportFragmentManager.findFragmentByTag("ShareLinkTimeDialog") as ShareLinkTimeDialog? }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Lifecycle.State.RESUMED, expiry.lifecycle.currentState)
        val before = System.currentTimeMillis() / 1000
        DialogShareLinkLayoutTimeBinding.bind(expiry.requireView()).dialogShareLinkTimeItemHour.performClick()
        val expires = JSONObject(awaitOnMain("the expiry is sent", Duration.ofSeconds(20)) { requestsTo("/api/m3/expires").firstOrNull() }.body.readUtf8())
        assertEquals("public/AbCd/report.pdf", expires.getString("path"))
        assertTrue("expires in an hour: ${expires.getLong("expires") - before}", expires.getLong("expires") - before in 3590..3610)

        // The server then fails the expiry call: "one day" leaves the link's expiry at the hour, not set only locally.
        val expiryModel = ViewModelProvider(expiry)[ShareLinkDialogViewModel::class.java]
        val hourExpiry = awaitOnMain("the hour is applied", Duration.ofSeconds(20)) {
            expiryModel.requireWebLinkInfo().publicLink?.expires?.takeIf { !expiryModel.isProgress() && !dialog.isInProgress() }
        }
        failExpires = true
        val sentBefore = requestsTo("/api/m3/expires").size
        DialogShareLinkLayoutTimeBinding.bind(expiry.requireView()).dialogShareLinkTimeItemDay.performClick()
        awaitOnMain("the failed answer is handled", Duration.ofSeconds(20)) {
            (requestsTo("/api/m3/expires").size > sentBefore && !expiryModel.isProgress()).takeIf { it }
        }
        assertEquals(hourExpiry, expiryModel.requireWebLinkInfo().publicLink!!.expires)
    }

    companion object {
        /** The server's public link for /Docs/report.pdf (ServerPublicLink). */
        private val LINK = JSONObject().put("id", "AbCd/report.pdf").put("path", "/Docs/report.pdf").put("name", "report.pdf").put("access_mode", "r")
    }
}
