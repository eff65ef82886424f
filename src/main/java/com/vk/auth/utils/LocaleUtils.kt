package com.vk.auth.utils

import java.util.Locale

object LocaleUtils {
    /** The language code of the current default locale, as sent in the "lang" parameter. */
    fun getLanguage(): String = Locale.getDefault().language
}
