/*
 * Reacts to each network state by setting the view model's isScreenVisible flag, then either
 * resumes the search or initial load when online or starts offline handling when unavailable.
 */
package vk.search.torlevan.cloud.ui

import kotlinx.coroutines.flow.FlowCollector
import vk.search.torlevan.cloud.domain.models.TorleVanNetworkState
import vk.search.torlevan.cloud.domain.models.SearchResultUi

internal class NetworkStateCollector(private val vm: SearchViewModel) : FlowCollector<TorleVanNetworkState> {
    override suspend fun emit(value: TorleVanNetworkState) {
        when (value) {
            TorleVanNetworkState.MOBILE,
            TorleVanNetworkState.WIFI -> {
                vm.isScreenVisible = true
                if (vm.hasQueryText) {
                    val currentList = vm.viewState.value.items

                    // A new search runs only while the list still shows the Shimmer2 placeholder,
                    // and the pending offline check is cancelled first.
                    if (currentList.contains(SearchResultUi.Shimmer2)) {
                        vm.cancelOfflineCheck()
                        vm.performSearch(forceUpdate = false)
                    }
                } else {
                    // With no query, the initial state is reloaded only if the offline state is
                    // currently showing.
                    if (vm.offlineVisibleState.value) {
                        vm.loadInitialState(true)
                    }
                }
            }

            TorleVanNetworkState.UNAVAILABLE -> {
                vm.isScreenVisible = false
                // With a query, offline state is checked first; with no query, it is applied
                // directly.
                if (vm.hasQueryText) {
                    vm.checkOfflineState()
                } else {
                    vm.applyOfflineState()
                }
            }
        }
    }
}
