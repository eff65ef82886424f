/*
 * Chooses a Localization from the Compose locale's language and provides it to content through
 * LocalLocalization; Russian gets the Russian set and every other language the English one.
 */
package app.mediafile.locale

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.intl.Locale
import ru.pelraro.cloud.library.utils.locale.LocaleUtils

@Composable
fun FileGridLocalization(
    locale: Locale,
    content: @Composable () -> Unit
) {
    val localization = when {
        LocaleUtils.isRussianLanguage(locale.language) -> Localization.russianLocalization()
        else -> Localization.englishLocalization()
    }
    CompositionLocalProvider(LocalLocalization provides localization, content = content)
}
