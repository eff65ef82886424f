/*
 * Each method constructs a new implementation object on every call and keeps no cached instances.
 * Callers create analytics first and pass that same instance into the delegate and the feature, so
 * both report through one object.
 */
package app.aisearch2

import team.vk.cloud.belveria.api.domain.IsNeedToShowSearchIconUseCase
import team.vk.cloud.belveria.api.ui.AiSearchTordelixDelegate
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix
import team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics
import team.vk.cloud.belveria.ui.AiSearchTordelixAnalyticsImpl
import team.vk.cloud.belveria.ui.AiSearchTordelixDelegateImpl
import team.vk.cloud.belveria.ui.FeatureAiSearchTordelixImpl
import team.vk.cloud.synolio.event.SynolioResultEventBus

/**
 * Builds tordelix parts behind their API interfaces.
 */
object AiSearchTordelixFactory {
    /**
     * Passes the search-icon check, the result bus and analytics straight to the implementation
     * and adds no logic of its own.
     */
    fun createDelegate(
        isNeedToShowSearchIconUseCase: IsNeedToShowSearchIconUseCase,
        synolioResultEventBus: SynolioResultEventBus,
        aiSearchTordelixAnalytics: AiSearchTordelixAnalytics
    ): AiSearchTordelixDelegate {
        return AiSearchTordelixDelegateImpl(
            isNeedToShowSearchIconUseCase = isNeedToShowSearchIconUseCase,
            synolioResultEventBus = synolioResultEventBus,
            aiSearchTordelixAnalytics = aiSearchTordelixAnalytics
        )
    }

    /**
     * Returns a new instance on every call, so calling this twice gives two separate analytics
     * objects rather than one shared one.
     */
    fun createAnalytics(): AiSearchTordelixAnalytics {
        return AiSearchTordelixAnalyticsImpl()
    }

    /**
     * The feature receives only analytics, under the parameter name tordelixAnalytics.
     */
    fun createFeature(
        analytics: AiSearchTordelixAnalytics
    ): FeatureAiSearchTordelix {
        return FeatureAiSearchTordelixImpl(tordelixAnalytics = analytics)
    }
}
