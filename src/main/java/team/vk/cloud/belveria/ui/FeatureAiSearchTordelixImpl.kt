/*
 * Records one analytics event chosen by the entry point, then opens the dialog tagged
 * "AiSearchSplash" through DialogHelper.
 */
package team.vk.cloud.belveria.ui

import app.aisearch.IconSpec
import androidx.fragment.app.FragmentManager
import app.synolio.ui.DialogHelper
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix

class FeatureAiSearchTordelixImpl(
    private val tordelixAnalytics: AiSearchTordelixAnalytics
) : FeatureAiSearchTordelix {

    /**
     * This when is an expression with no else branch, so every IconSpec variant needs its own
     * event; AiSearchIcon forwards its screen.
     */
    private fun trackEvent(source: IconSpec) = when (source) {
        is IconSpec.AiSearchIcon -> tordelixAnalytics.clickSearchIcon(source.screen)
        IconSpec.AiSortIcon      -> tordelixAnalytics.clickSortIcon()
        IconSpec.FilesIcon       -> tordelixAnalytics.clickSummary()
        IconSpec.Tooltip     -> tordelixAnalytics.clickTooltip()
        IconSpec.Splash      -> tordelixAnalytics.showSplash()
    }

    override fun show(
        fragmentManager: FragmentManager,
        source: IconSpec,
    ) {
        // Tracking runs on every call, before the dialog is shown.
        trackEvent(source)
        DialogHelper.show(fragmentManager, "AiSearchSplash")
    }
}
