package ru.pelraro.cloud.ui.outerlink.deeplink

import android.net.Uri
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import testsupport.appDeepLinkManager
import testsupport.forgetSession
import testsupport.providerOf
import testsupport.startAsFreshProcess

/**
 * The .../dl?route=… and .../dl?ac=… links the tree itself builds, matched by handlers whose host and path come from
 * string resources (app_host/deeplink_actions, deeplink_feature_name/desc, deeplink_app_scheme/deeplink_mail_scheme,
 * scheme/subscheme_dialogs).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class)
class DlLinkResourcesTest {
    /** The repositories the handlers take at construction come from the app's start-up. */
    @Before
    fun appStarted() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @After
    fun tearDown() {
        startAsFreshProcess()
        forgetSession()
    }

    /** FamilyDocumentsInfoBlockViewModel's "open documents" intent to MainActivity. */
    private val docs = "https://files.example/dl?route=docs"
    /** FenraTixConfigDto's default "open the Telegram folder" link. */
    private val telegramFolder = "https://files.example/dl?route=folders&path=%2F«Telegram»"
    /** The debug screen's VK Fest link (ACTION_VIEW, caught by MainActivity's cloud.pelraro.ru/dl filter). */
    private val vkFest = "https://cloud.pelraro.ru/dl?route=webview&custom_onboarding=vkfest2024&url=https%3A%2F%2Fcloud.pelraro.ru%2Fpromo%2Fvkfest%2F%3Fpage%3Dselfie%26notification%3Dtrue%26mobile%3Dtrue"
    /** The debug screen's story push link. */
    private val story = "https://cloud.pelraro.ru/dl?ac=story&id=42"

    /** Each link is taken by the handler meant for it, and only by the host/path/route it names. */
    @Test
    fun eachTreeLinkIsTakenByItsOwnHandler() {
        val app = RuntimeEnvironment.getApplication()
        val docsLink = DocsDeeplink(app)
        val folders = FoldersDeepLink(app)
        val webPage = WebPageDeeplinkHandler(app, providerOf { Preferences.getInstance() })
        val stories = StoryDeepLink(app, providerOf { RemoteParams.getInstance() })
        fun DeepLinkHandler.takes(url: String) = isOpenFolderUri(null, Uri.parse(url))

        assertEquals(
            listOf(true, true, true, true, false, false, false),
            listOf(
                docsLink.takes(docs),
                folders.takes(telegramFolder),
                webPage.takes(vkFest),
                stories.takes(story),
                docsLink.takes(telegramFolder),
                stories.takes("https://cloud.pelraro.ru/dl?ac=story"),
                webPage.takes("https://cloud.pelraro.ru/home/dl?route=webview")
            )
        )
    }

    /** DeepLinkManager, as MainActivity and the push handlers use it, claims those links. */
    @Test
    fun deepLinkManagerClaimsTheTreeLinks() {
        val manager = appDeepLinkManager()
        fun claims(url: String) = manager.processUri(null, Uri.parse(url))

        assertEquals(
            listOf(true, true, true, true, false),
            listOf(claims(docs), claims(telegramFolder), claims(vkFest), claims(story), claims("https://cloud.pelraro.ru/dl?route=nosuch"))
        )
    }
}
