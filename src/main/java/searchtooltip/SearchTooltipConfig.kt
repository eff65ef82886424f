package searchtooltip

import app.searchtooltip.SearchTooltipText

/**
 * Id and texts of the search tooltip the main screen shows over the search button.
 */
data class SearchTooltipConfig(
    val id: String?,
    val text: SearchTooltipText,
    val buttonText: SearchTooltipText,
)
