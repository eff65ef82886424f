package ru.pelraro.cloud.ui.settingsRedesign.autoupload.data

object LocalizedMapHelper {
    /**
     * Locale keys must match exactly; a locale with no exact key falls back to "en".
     */
    fun getLocalizedString(map: Map<String, String>, locale: String): String? = resolveLocalized(map, locale)

    // Falls back to the English entry when the locale has none
    private fun resolveLocalized(map: Map<String, String>, locale: String): String? = map[locale] ?: map["en"]
}
