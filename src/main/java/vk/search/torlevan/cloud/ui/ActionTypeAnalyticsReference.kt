/*
 * Turns the view model's action-type analytics into a plain three-argument function, so code that
 * holds only a function can report an action type, its files and the place where it happened.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.analytics.AnalyticsConstants.ActionPlace
import vk.search.torlevan.cloud.analytics.AnalyticsConstants.ActionType
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class ActionTypeAnalyticsReference(private val viewModel: SearchViewModel) :
    (ActionType, List<SearchResultUi.File>, ActionPlace) -> Unit {
    override fun invoke(type: ActionType, files: List<SearchResultUi.File>, place: ActionPlace) {
        viewModel.sendAnalyticsByActionType(type, files, place)
    }
}
