package locale

import androidx.compose.ui.text.intl.LocaleList

/**
 * Provider for Compose LocaleList.
 */
interface LocaleListProvider {
    /**
     * Compose [LocaleList] representing the user's current preferred locales.
     */
    val localeList: LocaleList
}
