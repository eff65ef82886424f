package locale

import android.os.LocaleList as AndroidLocaleList
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList

internal class AndroidLocaleListProvider : LocaleListProvider {
    private var lastPlatformList: AndroidLocaleList? = null
    private var cachedLocaleList: LocaleList? = null
    private val lock = Any()

    /**
     * Return a Compose [LocaleList] representation of the current platform preferred locales. The
     * conversion is cached and refreshed only when the underlying Android [AndroidLocaleList]
     * instance changes.
     */
    override val localeList: LocaleList get() {
        // Read outside the lock so the default list is fetched on every call, keeping the result
        // current.
        val platformList = AndroidLocaleList.getDefault()
        synchronized(lock) {
            // Rebuild when nothing is cached yet or the platform list is a different instance; an
            // equal but new list still triggers a rebuild.
            if (cachedLocaleList == null || platformList !== lastPlatformList) {
                val localeList = LocaleList(
                    List(platformList.size()) { index -> Locale(platformList[index].toLanguageTag()) }
                )
                lastPlatformList = platformList
                cachedLocaleList = localeList
            }
            // Never null here, since the branch above fills the cache whenever it was empty.
            return cachedLocaleList!!
        }
    }
}
