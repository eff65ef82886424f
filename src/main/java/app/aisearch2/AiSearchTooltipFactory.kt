/*
 * Creates the AI search tooltip behind its API interface, from a theme provider and an analytics
 * instance the caller supplies.
 */
package app.aisearch2

import ru.pelraro.cloud.uikit.config.ThemeProvider
import team.vk.cloud.belveria.api.ui.AiSearchTooltip
import team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics
import team.vk.cloud.belveria.ui.AiSearchTooltipImpl

object AiSearchTooltipFactory {
    fun createTooltip(themeProvider: ThemeProvider, analytics: AiSearchTordelixAnalytics): AiSearchTooltip {
        return AiSearchTooltipImpl(themeProvider, analytics)
    }
}
