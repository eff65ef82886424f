/*
 * Collapses any language code to "ru" or "en": codes in a fixed set become "ru" and everything
 * else becomes "en".
 */
package ru.pelraro.cloud.library.utils.locale

import android.content.Context
import ru.pelraro.cloud.library.extensions.toLowerCaseUs

object LocaleUtils {
    private val russianLanguageCodes = setOf(
        /*Russian*/ "ru",
        /*Belarusian*/ "be",
        /*Ukrainian*/ "uk",
        /*Kazakh*/ "kk",
        /*Kyrgyz*/ "ky",
        /*Tajik*/ "tj",
        /*Uzbek*/ "uz",
        /*Abkhazian*/ "ab",
        /*Azerbaijani*/ "az",
        /*Latvian*/ "lv",
        /*Armenian*/ "hy",
        /*Georgian*/ "ka"
    )

    @JvmStatic
    fun normalizeLanguage(locale: String): String =
        if (russianLanguageCodes.contains(locale.toLowerCaseUs())) "ru" else "en"

    @JvmStatic
    fun getDeviceLanguage(context: Context): String {
        // Only the first configured locale counts, and "en" is used when it is null.
        val language = context.resources.configuration.locales[0]?.language ?: "en"
        return normalizeLanguage(language)
    }

    @JvmStatic
    fun isRussianLanguage(language: String): Boolean =
        "ru" == normalizeLanguage(language)

    @JvmStatic
    fun isRussian(context: Context): Boolean =
        "ru" == getDeviceLanguage(context)
}
