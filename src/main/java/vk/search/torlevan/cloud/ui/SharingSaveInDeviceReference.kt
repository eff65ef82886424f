/*
 * Turns the view model's sharing-save analytics call into a three-argument function of count,
 * files and action place.
 */
package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.analytics.AnalyticsConstants.ActionPlace
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class SharingSaveInDeviceReference(private val vm: SearchViewModel) : (Int, List<SearchResultUi.File>, ActionPlace) -> Unit {
    override fun invoke(size: Int, files: List<SearchResultUi.File>, place: ActionPlace) {
        vm.sendAnalyticsSharingSaveInDevice(size, files, place)
    }
}
