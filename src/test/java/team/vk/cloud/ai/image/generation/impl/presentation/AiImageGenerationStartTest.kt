package team.vk.cloud.ai.image.generation.impl.presentation

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import cloudserver.CloudServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import resources.StringRes
import ru.pelraro.cloud.R
import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import strings.ViewerStrings
import team.vk.cloud.ai.image.generation.impl.presentation.screen.library.AiLibraryActivity
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.awaitOnMain
import testsupport.clickNodeWithText
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleInRealTime
import testsupport.idleMain
import testsupport.nearestClickable
import testsupport.remoteParamsFactory
import testsupport.runWorkInThisProcess
import testsupport.signInAccount
import testsupport.splashToMainIntent
import testsupport.startAsFreshProcess
import testsupport.subtree
import testsupport.useRemoteParams

/**
 * Job 22 from the app's start against the cloud server's replacement, for an unpaid account with image generation on
 * remotely (two free generations a day): the link …/dl?route=ai_image_generation opened on the main screen starts the
 * generation screen on its prompt, which offers no generate button while the prompt is empty; a style chosen on the
 * styles screen shows on the prompt and goes to the service with the typed prompt; the generated image shows, and
 * "Повторить" with its confirm goes back to the prompt; the next image's "Добавить в облако" puts it into the AI images
 * folder, and the snackbar then opens the library, which lists that folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class AiImageGenerationStartTest {
    private val server = CloudServer.start("user@example.com", "secret")
    private val app = RuntimeEnvironment.getApplication()
    private val aiFolder = "/" + app.getString(StringRes.aiImagesFolderName)
    private val remote = remoteParamsFactory()

    @Before
    fun startSignedInAgainstTheServer() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Preferences.getInstance().init(app)
        SetBuildTypeUseCase(Preferences.getInstance()).setLocalServerUrl(server.baseUrl)
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        server.state.addFolders(aiFolder)
    }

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
    fun aStyledPromptMakesAnImageThatGoesToTheCloudAndTheLibrary() {
        val config = """{"enabled":true,"lock_params":{"freemium_usage_count":2},"suggestions":[{"title_ru":"Маяк в шторм","title_en":"A lighthouse in a storm"}],""" +
            """"styles":[[{"name_ru":"Акварель","name_en":"Watercolor","image_url":"","key":"watercolor"}]]}"""
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("ai_image_generation_config" to config,
            "is_web_billing_enabled" to true, "is_billing_screen_webview_enabled" to true)))))
        val start = Robolectric.buildActivity(MainActivity::class.java, splashToMainIntent()).setup()
        var main: ActivityController<MainActivity>? = null
        var generation: ActivityController<AiImageGenerationActivity>? = null
        var library: ActivityController<AiLibraryActivity>? = null
        try {
            // Generation is offered to an account with free space: the Files tab's listing brings the quota.
            start.get().findViewById<View>(R.id.bottomNavigation).findViewById<View>(R.id.main_menu_file_item)!!.performClick()
            awaitOnMain("the account's quota") { Preferences.getInstance().totalSpace }
            // MainActivity has the standard launch mode: the system starts a new main screen with the link.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://cloud.pelraro.ru/dl?route=ai_image_generation")).setClass(app, MainActivity::class.java)
            val linked = Robolectric.buildActivity(MainActivity::class.java, link).setup()
            main = linked
            val started = awaitOnMain("the link starts image generation") {
                shadowOf(linked.get()).nextStartedActivity?.takeIf { it.component?.className == AiImageGenerationActivity::class.java.name }
            }
            ShadowChoreographer.setPaused(true) // the screens' endless animations would keep the looper busy for ever
            val screen = Robolectric.buildActivity(AiImageGenerationActivity::class.java, started).setup()
            generation = screen
            awaitOnMain("the prompt screen with its suggestion", Duration.ofSeconds(30), ::shown) { tag("generation_prompt_screen")?.takeIf { "A lighthouse in a storm" in texts() } }
            assertEquals("no generate button for an empty prompt", null, tag("generation_generate_btn"))

            awaitOnMain("the choose-style button") { clickNodeWithText(app.getString(StringRes.choose_style)).takeIf { it } }
            awaitOnMain("the styles screen's Watercolor", Duration.ofSeconds(20), ::shown) { clickNodeWithText("Watercolor").takeIf { it } }
            awaitOnMain("the prompt showing the style", Duration.ofSeconds(20), ::shown) { tag("generation_prompt_screen")?.takeIf { "Watercolor" in texts() } }
            type("A red fox on a mossy rock")
            tap(awaitOnMain("the generate button") { tag("generation_generate_btn") })
            awaitOnMain("the generated image", Duration.ofSeconds(40), ::shown) { tag("generation_generated_image") }
            assertEquals(listOf("A red fox on a mossy rock" to "watercolor"), synchronized(server.aiImages) { server.aiImages.generated.toList() })

            tap(tag("generation_retry")!!)
            awaitOnMain("the retry confirm") { clickNodeWithText(app.getString(ViewerStrings.retryDialogAccept)).takeIf { it } }
            awaitOnMain("back on the prompt", Duration.ofSeconds(20), ::shown) { tag("generation_prompt_screen") }
            assertFalse(screen.get().isFinishing)

            tap(awaitOnMain("the generate button") { tag("generation_generate_btn") })
            awaitOnMain("the second image", Duration.ofSeconds(40), ::shown) { tag("generation_generated_image") }
            runWorkInThisProcess()
            announceNetwork()
            awaitOnMain("the add-to-cloud button") { clickNodeWithText(app.getString(R.string.add_to_cloud)).takeIf { it } }
            awaitOnMain("the saved snackbar", Duration.ofSeconds(20), ::shown) { clickNodeWithText("SUCCESS").takeIf { it } }
            val opened = awaitOnMain("the library starts") { shadowOf(screen.get()).nextStartedActivity }
            assertEquals(AiLibraryActivity::class.java.name, opened.component?.className)
            screen.pause().stop().destroy()
            generation = null
            val deadline = System.nanoTime() + Duration.ofSeconds(40).toNanos()
            var saved: String? = null
            while (saved == null) {
                check(System.nanoTime() < deadline) { "the image in the cloud's AI images folder" }
                idleInRealTime(200) // the upload worker's time limit runs on the looper's clock
                saved = synchronized(server.state) { server.state.folder(aiFolder)!!.children.keys.singleOrNull() }
            }
            library = Robolectric.buildActivity(AiLibraryActivity::class.java, opened).setup()
            awaitOnMain("the library lists $saved", Duration.ofSeconds(30), ::shown) {
                tag("generation_ai_library")?.subtree()?.firstOrNull { saved in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            }
        } finally {
            library?.pause()?.stop()?.destroy()
            generation?.pause()?.stop()?.destroy()
            main?.pause()?.stop()?.destroy()
            start.pause().stop().destroy()
            idleMain(500)
        }
    }

    private fun SemanticsNode.tag(): String? = config.getOrNull(SemanticsProperties.TestTag)

    private fun tag(tag: String): SemanticsNode? = composeNodes().firstOrNull { it.tag() == tag }

    private fun texts(): List<String> = composeNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun shown(): String = "\n tags: " + composeNodes().mapNotNull { it.tag() } + "\n texts: " + texts()

    /** Clicks [node] as a tap on it does: its own or nearest clickable, else the clickable inside it. */
    private fun tap(node: SemanticsNode) {
        (node.nearestClickable() ?: node.subtree().first { SemanticsActions.OnClick in it.config }).config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The device's network shows itself to the callback the app registered (NetworkStateReceiver), as on a device. */
    private fun announceNetwork() {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork!!, capabilities)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
    }

    private fun type(text: String) {
        tag("generation_text_field")!!.subtree().first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idleMain(500)
    }
}
