/*
 * Keeps the bundle version in memory and mirrors it into preferences, so a version saved in an
 * earlier run is still reported before setBundleVersion is called again.
 */
package team.vk.cloud.synolio.api

import java.util.concurrent.atomic.AtomicReference
import ru.pelraro.cloud.library.utils.preferences.KeyValuePreferences
import ru.pelraro.synolio.manifest.BundleInfo

class SynolioInfoProvider(
    private val preferences: KeyValuePreferences,
) {
    private val bundleVersion = AtomicReference<String?>(null)

    fun getBundleVersion(): String {
        val bundleVersion = bundleVersion.get()
        // The in-memory value wins. Otherwise the stored one is used, and "undefined" is returned
        // when neither exists.
        return bundleVersion ?: preferences.getStringByKey(
            BUNDLE_VERSION_BUFFER_KEY,
            "undefined",
            false,
        ) ?: "undefined"
    }

    fun setBundleVersion(bundleInfo: BundleInfo) {
        bundleVersion.set(bundleInfo.bundleVersion)
        preferences.saveStringByKey(BUNDLE_VERSION_BUFFER_KEY, bundleInfo.bundleVersion, false)
    }

    companion object {
        private const val BUNDLE_VERSION_BUFFER_KEY = "synolio_bundle_version"
    }
}
