package ru.pelraro.cloud.feature.cloudfiles

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import cloudserver.CloudServer
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.awaitOnMain
import testsupport.clickNodeWithText
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.useRemoteParams
import web.bridge.AuthorizedJsBridge

/**
 * Job 33 from the app's start against the cloud server's replacement, the mail attachments and the new Files tab switched
 * on remotely: with two attachments in the account's letters the Files root shows the folder "Файлы из почты", a tap on
 * it opens the attachments page in the authorized web view, and the page's message to share a file, posted through its
 * MailAttaches bridge, opens the sharing of that file (read from the server); with no attachments the folder does not show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class MailAttachesStartTest {
    private val server = CloudServer.start("user@example.com", "secret").apply {
        state.addFolders("/Bergen trip")
        state.addFile("/Bergen trip/ferry-tickets.pdf", "%PDF-1.4 ferry tickets".toByteArray())
    }
    private val page = server.baseUrl + "/mail-attaches/"
    private val appFactory = remoteParamsFactory()

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("is_new_files_tab_enabled" to true,
            "is_mail_attaches_enabled" to true, "is_mail_attaches_visible" to true, "is_mail_attaches_js_bridge_enabled" to true,
            "mail_attaches_url" to page)))))
        ShadowChoreographer.setPaused(true) // the Files tab's endless animations: a frame waits for the idled time
    }

    @After
    fun endProcess() {
        ShadowChoreographer.setPaused(false)
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        useRemoteParams(appFactory)
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    private fun shown() = composeNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The main screen on the Files root, once its listing shows the cloud's folder and [folder] is shown or not. */
    private fun filesRoot(folder: Boolean): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        main.get().openFilesTab()
        // the Files tab still opens the older list at its start; the main screen's folder navigation opens the new one
        main.get().openSubFolder("/", null, false, null)
        awaitOnMain("the Files root lists the cloud's folder and ${if (folder) "" else "no "}attachments folder", Duration.ofSeconds(30), { " but shows ${shown()}" }) {
            shown().takeIf { texts -> "Bergen trip" in texts && ("Файлы из почты" in texts) == folder }
        }
        return main
    }

    @Test
    fun theAttachmentsFolderOpensTheirPageWhoseMessagesTheAppHandles() {
        server.mail.addAttachment("ferry-tickets.pdf", 48213, "Ferry booking", "booking@ferries.example")
        server.mail.addAttachment("cabin-floorplan.png", 201877, "Cabin plan", "kasper@example.com")
        val main = filesRoot(folder = true)
        try {
            val app = shadowOf(RuntimeEnvironment.getApplication())
            while (app.nextStartedActivity != null) continue
            check(clickNodeWithText("Файлы из почты"))
            val opened = awaitOnMain("the tap opens the authorized web view") {
                (shadowOf(main.get()).nextStartedActivity ?: app.nextStartedActivity)
                    ?.takeIf { it.component?.className == "ru.pelraro.cloud.authorizedwebview.ui.AuthorizedWebViewActivity" }
            }
            val web = Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(Activity::class.java), opened).setup()
            try {
                val view = awaitOnMain("the web view loads the attachments page") {
                    web.get().window.decorView.all().filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl == page }
                }
                (shadowOf(view).getJavascriptInterface("MailAttaches") as AuthorizedJsBridge)
                    .postMessageReceived("""{"share":{"path":"/Bergen trip/ferry-tickets.pdf","isDirectory":false}}""", page)
                awaitOnMain("the file's sharing opens", Duration.ofSeconds(20)) {
                    (web.get() as FragmentActivity).supportFragmentManager.findFragmentByTag("ShareLinkDialog")
                }
            } finally {
                web.pause().stop().destroy()
            }
        } finally {
            main.pause().stop().destroy()
            idleMain(500)
        }

        server.mail.attachments.clear()
        val again = filesRoot(folder = false)
        again.pause().stop().destroy()
        idleMain(500)
    }
}
