package team.vk.cloud.ai.photo.improving.impl.presentation

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import cloudserver.CloudServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import photoimprovingres.Strings
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView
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
import testsupport.idleInRealTime
import testsupport.idleMain
import testsupport.runWorkInThisProcess
import testsupport.nearestClickable
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.subtree
import testsupport.useRemoteParams

/**
 * Job 22's photo improving from the app's start against the cloud server's replacement, with improving on remotely for
 * JPEG photos: a JPEG tapped in the Files tab opens the photo viewer, whose page, once its photo is drawn, shows the
 * improve button; its tap sends the photo to the improving service and opens the improving screen
 * (AiPhotoImprovingViewerActivity), which shows the improved picture; its "save both" puts the improved picture into the
 * photo's folder on the server under a new name, and the screen then closes, handing the created file on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class AiPhotoImprovingStartTest {
    private val server = CloudServer.start("user@example.com", "secret")
    private val app = RuntimeEnvironment.getApplication()
    private val remote = remoteParamsFactory()

    @After
    fun endProcess() {
        ShadowChoreographer.setPaused(false)
        useRemoteParams(remote)
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl("")
        startAsFreshProcess()
        HostUrls.reset()
        server.stop()
        forgetSession()
    }

    @Test
    fun thePhotoViewersImproveButtonOpensTheImprovedPhoto() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(app)
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf(
            "ai_photo_improving_config" to """{"enabled":true,"supported_extensions":[".jpg"]}""",
            "is_web_billing_enabled" to true, "is_billing_screen_webview_enabled" to true)))))
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        server.state.addFile("/harbour.jpg", jpeg.toByteArray())
        val main = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        var viewer: ActivityController<ImageViewerActivity>? = null
        var improving: ActivityController<out Activity>? = null
        try {
            main.get().findViewById<View>(R.id.bottomNavigation).findViewById<View>(R.id.main_menu_file_item)!!.performClick()
            // Improving is offered to an account with free space (and billing, here the web one): the Files tab's
            // listing brings the quota. The account stays unpaid.
            awaitOnMain("the account's quota") { Preferences.getInstance().totalSpace }
            var row: View = awaitOnMain("the Files tab's harbour.jpg") { shownText(main.get().window.decorView, "harbour.jpg") }
            while (!row.hasOnClickListeners()) row = row.parent as View
            row.performClick()
            val opened = awaitOnMain("the photo viewer starts") { shadowOf(main.get()).nextStartedActivity }
            val photoViewer = Robolectric.buildActivity(ImageViewerActivity::class.java, opened).setup()
            viewer = photoViewer
            val photo = awaitOnMain("the photo decoded") {
                photoViewer.get().supportFragmentManager.fragments.mapNotNull { it.view?.findViewById<SubsamplingScaleImageView>(R.id.scaleview) }
                    .firstOrNull { it.height > 0 && it.sWidth == 64 }
            }
            ShadowChoreographer.setPaused(true) // the button's endless animations would keep the looper busy for ever
            // Robolectric shows no window: the page's photo is drawn as the screen would draw it.
            photo.draw(Canvas(Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)))
            tap(awaitOnMain("the improve button", Duration.ofSeconds(30), ::shown) { tag("photo_improving_button") })
            val improve = awaitOnMain("the improving screen starts", Duration.ofSeconds(30), ::shown) { shadowOf(photoViewer.get()).nextStartedActivity }
            assertEquals(listOf("file" to "/harbour.jpg"), synchronized(server.aiImages) { server.aiImages.improved.toList() })
            assertEquals("team.vk.cloud.ai.photo.improving.impl.presentation.viewer.AiPhotoImprovingViewerActivity", improve.component?.className)
            improving = Robolectric.buildActivity(Class.forName(improve.component!!.className).asSubclass(Activity::class.java), improve).setup()
            awaitOnMain("the improved photo", Duration.ofSeconds(30), ::shown) { tag("photo_improving_viewer_compare_slider") }
            // Saving both puts the improved picture beside the original under a new name.
            // The upload runs as the app's work; the device's network shows itself to the callback the app registered.
            runWorkInThisProcess()
            val manager = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork!!, capabilities)
            shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
            tap(tag("photo_improving_viewer_save_button")!!)
            awaitOnMain("the save sheet's save-both", Duration.ofSeconds(10), ::shown) { clickNodeWithText(app.getString(Strings.saveBoth)).takeIf { it } }
            val deadline = System.nanoTime() + Duration.ofSeconds(40).toNanos()
            var saved: String? = null
            // The screen then closes, once the upload's events and the folder's refresh have come, handing on the file.
            while (saved == null || !improving.get().isFinishing) {
                check(System.nanoTime() < deadline) { (if (saved == null) "the improved picture in the cloud" else "the improving screen closes") + shown() }
                idleInRealTime(200) // the upload worker's time limit runs on the looper's clock
                saved = synchronized(server.state) { server.state.folder("/")!!.children.keys.firstOrNull { it != "harbour.jpg" && it.startsWith("harbour") } }
            }
            assertEquals(listOf("/", saved), shadowOf(improving.get()).resultIntent.run { listOf(getStringExtra("NEW_FILE_FOLDER"), getStringExtra("NEW_FILE_NAME")) })
        } finally {
            improving?.pause()?.stop()?.destroy()
            viewer?.pause()?.stop()?.destroy()
            main.pause().stop().destroy()
            idleMain(500)
        }
    }

    private fun shownText(view: View, text: String): View? = when {
        view is TextView && view.isShown && view.text.toString() == text -> view
        view is ViewGroup -> view.children.firstNotNullOfOrNull { shownText(it, text) }
        else -> null
    }

    private fun SemanticsNode.tag(): String? = config.getOrNull(SemanticsProperties.TestTag)

    private fun tag(tag: String): SemanticsNode? = composeNodes().firstOrNull { it.tag() == tag }

    private fun shown(): String = "\n tags: " + composeNodes().mapNotNull { it.tag() } +
        "\n texts: " + composeNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Clicks [node] as a tap on it does: its own or nearest clickable, else the clickable inside it. */
    private fun tap(node: SemanticsNode) {
        (node.nearestClickable() ?: node.subtree().first { SemanticsActions.OnClick in it.config }).config[SemanticsActions.OnClick].action!!.invoke()
    }
}
