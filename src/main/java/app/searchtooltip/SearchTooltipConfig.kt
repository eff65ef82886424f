/*
 * Serializable search tooltip setup: whether the button is visible, plus a title and a subtitle,
 * each in Russian and English.
 */
package app.searchtooltip

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.pelraro.cloud.search.features.tooltipconfig.SearchTooltipConfig")
data class SearchTooltipConfig(
    @SerialName("is_button_visible")
    val isButtonVisible: Boolean,
    val title: SearchTooltipText,
    val subtitle: SearchTooltipText
)
