/*
 * Contract for reporting tooltip, icon, splash and summary analytics events; only the two search
 * icon events take a screen.
 */
package team.vk.cloud.belveria.ui

import team.vk.cloud.belveria.api.ui.model.Screen

interface AiSearchTordelixAnalytics {
    fun showTooltip()
    fun showSearchIcon(screen: Screen)
    fun clickSummary()
    fun showSplash()
    fun closeTooltip()
    fun showSortIcon()
    fun clickSearchIcon(screen: Screen)
    fun clickTooltip()
    fun showSummary()
    fun clickSortIcon()
}
