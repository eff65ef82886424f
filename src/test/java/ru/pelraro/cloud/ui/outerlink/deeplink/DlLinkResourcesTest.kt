package ru.pelraro.cloud.ui.outerlink.deeplink

import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import testsupport.forgetSession
import testsupport.stub

/**
 * The .../dl?route=… and .../dl?ac=… links the tree itself builds, matched by handlers whose host and path come from
 * string resources (app_host/deeplink_actions, deeplink_feature_name/desc, deeplink_app_scheme/deeplink_mail_scheme,
 * scheme/subscheme_dialogs).
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE)
class DlLinkResourcesTest {
    private val cached = listOf("context", "webLinkRepository").map { RepositoryInjection::class.java.getDeclaredField(it).apply { isAccessible = true } }
    private lateinit var saved: List<Any?>

    @Before
    fun joinRepositories() {
        saved = cached.map { it.get(null) }
        Preferences.getInstance().init(RuntimeEnvironment.getApplication())
        RepositoryInjection.setContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun restoreRepositories() {
        cached.zip(saved).forEach { (field, value) -> field.set(null, value) }
        forgetSession()
    }

    private inline fun <reified T> untouched(): T {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
    }

    private fun <T> provider(value: () -> T) = object : Provider<T> {
        override fun get() = value()
        override fun getOrNull() = value()
        override fun subscribe() = throw UnsupportedOperationException()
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
        val webPage = WebPageDeeplinkHandler(app, provider { Preferences.getInstance() })
        val stories = StoryDeepLink(app, provider { RemoteParams.getInstance() })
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
        val manager = DeepLinkManager(
            RuntimeEnvironment.getApplication(), untouched(), untouched(), provider { untouched() }, untouched(),
            provider { RemoteParams.getInstance() }, provider { stub<SearchFeatureInjector>() }, provider { Preferences.getInstance() },
            untouched(), untouched(), untouched(), stub(), stub(), AuthorizedWebViewFeature(), provider { untouched() },
            untouched(), stub(), stub(), stub()
        )
        fun claims(url: String) = manager.processUri(null, Uri.parse(url))

        assertEquals(
            listOf(true, true, true, true, false),
            listOf(claims(docs), claims(telegramFolder), claims(vkFest), claims(story), claims("https://cloud.pelraro.ru/dl?route=nosuch"))
        )
    }
}
