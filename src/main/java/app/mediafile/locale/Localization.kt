/*
 * Pairs a Java locale with its header date formatter; the companion holds one fixed English and
 * one fixed Russian instance.
 */
package app.mediafile.locale

import java.util.Locale

data class Localization(
    val locale: Locale,
    val headerDateFormatter: HeaderDateFormatter
) {

    companion object {

        /**
         * Returns the same object as englishLocalization(), so the default is English.
         */
        fun defaultLocalization() = englishLocalization()

        fun englishLocalization() = ENGLISH

        fun russianLocalization() = RUSSIAN

        private val ENGLISH = Localization(
            locale = Locale("en"),
            headerDateFormatter = HeaderDateFormatter.english()
        )

        private val RUSSIAN = Localization(
            locale = Locale("ru"),
            headerDateFormatter = HeaderDateFormatter.russian()
        )
    }
}
