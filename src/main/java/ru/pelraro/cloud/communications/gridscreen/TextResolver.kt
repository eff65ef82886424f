package ru.pelraro.cloud.communications.gridscreen

import java.util.Locale

/**
 * Picks a message text by language code: the device language first, then "en", then any.
 */
class TextResolver(private val texts: Map<String, String>) {
    fun resolve(): String =
        texts[Locale.getDefault().language] ?: texts["en"] ?: texts.values.firstOrNull().orEmpty()
}
