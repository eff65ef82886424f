/*
 * Models the unlimited-upload settings as a serializable data class whose JSON keys come from the
 * SerialName annotations, and resolves its per-locale text maps through LocalizedMapHelper.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any key absent from the JSON decodes as false, an empty map,
 * null or "256".
 */
@Serializable
data class UnlimitedUploadSettings(
    @SerialName("enabled")
    val isEnabled: Boolean = false,
    val title: Map<String, String> = emptyMap(),
    val description: Map<String, String> = emptyMap(),
    @SerialName("plate_v2_enabled")
    val isPlateV2Enabled: Boolean = false,
    @SerialName("button_text")
    val buttonText: Map<String, String> = emptyMap(),
    @SerialName("billing_page_utm")
    val billingPageUtm: Map<String, String> = emptyMap(),
    @SerialName("billing_page_source")
    val billingPageSource: String? = null,
    @SerialName("min_tariff_param")
    val minTariffParam: String = "256",
) {
    /**
     * Returns the entry for the locale, else the "en" entry, else null; for example, a title map
     * holding only "en" returns the English text for "ru".
     */
    fun getTitle(locale: String): String? = LocalizedMapHelper.getLocalizedString(title, locale)
    fun getDescription(locale: String): String? =
        LocalizedMapHelper.getLocalizedString(description, locale)

    fun getButtonText(locale: String): String? =
        LocalizedMapHelper.getLocalizedString(buttonText, locale)
}
