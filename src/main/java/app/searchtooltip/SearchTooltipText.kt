/*
 * Serializable text pair holding the Russian and English variants of one tooltip string.
 */
package app.searchtooltip

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.search.features.tooltipconfig.SearchTooltipText")
data class SearchTooltipText(
    val ru: String,
    val en: String
)
