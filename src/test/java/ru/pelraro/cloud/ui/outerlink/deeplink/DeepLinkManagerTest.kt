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

/** Deep links from pushes and the main screen: DeepLinkManager asks its handlers in turn. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE)
class DeepLinkManagerTest {
    private val cached = listOf("context", "webLinkRepository").map { RepositoryInjection::class.java.getDeclaredField(it).apply { isAccessible = true } }
    private lateinit var saved: List<Any?>

    /** The repositories the handlers take at construction come from Preferences and RepositoryInjection, as the app's start-up joins them. */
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

    /** A collaborator the matching path never touches, left unbuilt (no constructor run). */
    private inline fun <reified T> untouched(): T {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
    }

    private fun <T> provider(value: () -> T) = object : Provider<T> {
        override fun get() = value()
        override fun getOrNull() = value()
        override fun subscribe() = throw UnsupportedOperationException()
    }

    /** A link is claimed when some handler accepts it (invite, mail-app, open-folder links); a link no handler knows is not. */
    @Test
    fun aUriIsClaimedOnlyWhenSomeHandlerAcceptsIt() {
        val manager = DeepLinkManager(
            RuntimeEnvironment.getApplication(), untouched(), untouched(), provider { untouched() }, untouched(),
            provider { RemoteParams.getInstance() }, provider { stub<SearchFeatureInjector>() }, provider { Preferences.getInstance() },
            untouched(), untouched(), untouched(), stub(), stub(), AuthorizedWebViewFeature(), provider { untouched() },
            untouched(), stub(), stub(), stub()
        )
        fun claims(url: String) = manager.processUri(null, Uri.parse(url))

        assertEquals(
            listOf(true, true, true, false, false),
            listOf(
                claims("https://cloud.pelraro.ru/shared/incoming?token=t1"),
                claims("cloudmailru://mail.app/open/home?recipient=a%40b.ru"),
                claims("https://cloud.pelraro.ru/openfolder/Photos?account=a%40b.ru"),
                claims("cloudmailru://mail.app/open/home"),
                claims("https://cloud.pelraro.ru/home/Photos")
            )
        )
    }
}
