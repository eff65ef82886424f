package team.vk.cloud.ai.image.generation.impl.presentation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import resources.StringRes
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import team.vk.cloud.core.remoteconfiguration.RemoteParamsFactory
import testsupport.RemoteValues
import testsupport.collectUncaughtExceptions
import testsupport.composeNodes
import testsupport.forgetSession
import testsupport.idleMain
import testsupport.remoteParamsFactory
import testsupport.signInAccount
import testsupport.startAsFreshProcess
import testsupport.subtree
import testsupport.useRemoteParams

/**
 * Job 22: with image generation on remotely, the app's link …/dl?route=ai_image_generation opened on the main screen
 * (AiImageGenerationDeeplinkHandler, the app's AiImageGenerationNavigator) starts AiImageGenerationActivity, whose
 * navigation opens on the prompt screen with the configured suggestions; its choose-style button opens the styles
 * screen (StylesScreenViewModel from Hilt) with the configured styles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class AiImageGenerationStartTest {
    private val appFactory = remoteParamsFactory()

    @After
    fun tearDown() {
        startAsFreshProcess()
        useRemoteParams(appFactory)
        forgetSession()
    }

    @Test
    fun theGenerationLinkOpensThePromptScreen() {
        val deadline = System.nanoTime() + Duration.ofSeconds(60).toNanos()
        while (!AppInitHelper.awaitInit(20)) {
            check(System.nanoTime() < deadline) { "the start-up block signals done" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        signInAccount()
        ShadowEnvironment.addExternalDir("sdcard")
        // Generation is offered to an account with free space where (web) billing is on; the account stays unpaid.
        Preferences.getInstance().saveFamilySpaceInfo(UInteger64(1L shl 30), UInteger64(8L shl 30), UInteger64(0), UInteger64(0), UInteger64(0), UInteger64(0))
        val config = """{"enabled":true,"suggestions":[{"title_ru":"Кот в космосе","title_en":"A cat in space"}],""" +
            """"styles":[[{"name_ru":"Акварель","name_en":"Watercolor","image_url":"","key":"watercolor"}]]}"""
        useRemoteParams(RemoteParamsFactory(listOf(RemoteValues(mapOf("ai_image_generation_config" to config,
            "is_web_billing_enabled" to true, "is_billing_screen_webview_enabled" to true)))))
        collectUncaughtExceptions(lines = 15, handOn = true) { uncaught ->
            val app = RuntimeEnvironment.getApplication()
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://cloud.pelraro.ru/dl?route=ai_image_generation"))
                .setClass(app, MainActivity::class.java)
            val main = Robolectric.buildActivity(MainActivity::class.java, link).setup()
            try {
                var started: Intent? = null
                val until = System.nanoTime() + Duration.ofSeconds(20).toNanos()
                while (started?.component?.className != AiImageGenerationActivity::class.java.name) {
                    check(System.nanoTime() < until) { "the link starts image generation; last started: $started" }
                    idleMain(200)
                    started = shadowOf(main.get()).nextStartedActivity ?: started
                }
                val generation = Robolectric.buildActivity(AiImageGenerationActivity::class.java, started).setup()
                try {
                    val shown = System.nanoTime() + Duration.ofSeconds(20).toNanos()
                    while (composeNodes().none { it.tag() == "generation_prompt_screen" } || texts().none { it == "A cat in space" }) {
                        check(uncaught.isEmpty() && System.nanoTime() < shown) {
                            "the prompt screen shows; tags: " + composeNodes().mapNotNull { it.tag() } + " texts: " + texts() + "\n" + uncaught.joinToString("\n\n")
                        }
                        idleMain(200)
                    }
                    val chooseStyle = app.getString(StringRes.choose_style)
                    composeNodes().first { node -> node.config.contains(SemanticsActions.OnClick) && node.subtree().any { chooseStyle in it.text() } }
                        .config[SemanticsActions.OnClick].action!!.invoke()
                    val styles = System.nanoTime() + Duration.ofSeconds(20).toNanos()
                    while (texts().none { it == "Watercolor" }) {
                        check(uncaught.isEmpty() && System.nanoTime() < styles) {
                            "the styles screen shows; texts: " + texts() + "\n" + uncaught.joinToString("\n\n")
                        }
                        idleMain(200)
                    }
                    assertEquals(emptyList<String>(), uncaught)
                } finally {
                    generation.pause().stop().destroy()
                }
            } finally {
                main.pause().stop().destroy()
                idleMain(500)
            }
        }
    }

    private fun SemanticsNode.tag(): String? = config.getOrNull(SemanticsProperties.TestTag)

    private fun SemanticsNode.text(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun texts(): List<String> = composeNodes().flatMap { it.text() }
}
