/*
 * Carries two flags, isNeedToShow and isTablet, for the filters tooltip.
 */
package search.filters2

internal data class FiltersTooltipState(
    val isNeedToShow: Boolean,
    val isTablet: Boolean,
)
