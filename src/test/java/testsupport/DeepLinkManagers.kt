package testsupport

import org.robolectric.RuntimeEnvironment
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/** A collaborator the path under test never touches, left unbuilt (no constructor run). */
inline fun <reified T> untouched(): T {
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
}

/** A provider answering [value] each time. */
fun <T> providerOf(value: () -> T) = object : Provider<T> {
    override fun get() = value()
    override fun getOrNull() = value()
    override fun subscribe() = throw UnsupportedOperationException()
}

/**
 * The app's DeepLinkManager on the running application, with its remote parameters and preferences; the billing,
 * tariff, document, clean-up and upload collaborators, which matching a link and the handlers tried here never use,
 * are left unbuilt.
 */
fun appDeepLinkManager() = DeepLinkManager(
    RuntimeEnvironment.getApplication(), untouched(), untouched(), providerOf { untouched() }, untouched(),
    providerOf { RemoteParams.getInstance() }, providerOf { stub<SearchFeatureInjector>() }, providerOf { Preferences.getInstance() },
    untouched(), untouched(), untouched(), stub(), stub(), AuthorizedWebViewFeature(), providerOf { untouched() },
    untouched(), stub(), stub(), stub()
)
