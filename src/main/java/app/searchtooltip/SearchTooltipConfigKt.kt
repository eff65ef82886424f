/*
 * Builds a search tooltip config either by decoding JSON or from string resources as a default.
 */
package app.searchtooltip

import android.content.Context
import kotlinx.serialization.json.Json
import app.resourceids.FilterLabels

/**
 * Uses the default Json instance, so malformed input, unknown keys or missing fields make decoding
 * throw.
 */
fun parseConfig(tooltipConfig: String): SearchTooltipConfig =
    Json.decodeFromString(SearchTooltipConfig.serializer(), tooltipConfig)

// Both language variants are taken from the same localized resource
fun createDefault(context: Context): SearchTooltipConfig {
    val titleRu = context.getString(FilterLabels.searchTooltipTitle)
    val titleEn = context.getString(FilterLabels.searchTooltipTitle)
    val title = SearchTooltipText(titleRu, titleEn)

    val subtitleRu = context.getString(FilterLabels.searchTooltipSubtitle)
    val subtitleEn = context.getString(FilterLabels.searchTooltipSubtitle)
    val subtitle = SearchTooltipText(subtitleRu, subtitleEn)
    // The default config always shows the button.
    return SearchTooltipConfig(true, title, subtitle)
}
