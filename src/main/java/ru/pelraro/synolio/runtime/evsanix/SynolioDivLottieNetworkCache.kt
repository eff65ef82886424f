/*
 * Lottie network cache that serves composition text from files held by a resources manager and
 * never stores anything itself.
 */
package ru.pelraro.synolio.runtime.evsanix

import com.yandex.div.lottie.DivLottieNetworkCache
import java.io.File
import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManager

public open class SynolioDivLottieNetworkCache(
    protected val resourcesManager: ResourcesManager<File>
) : DivLottieNetworkCache {
    override fun cacheComposition(url: String) = Unit

    override fun loadCached(url: String): String? {
        // Null when the manager returns no file for this URL.
        return resourcesManager.load(url)?.readText()
    }
}
