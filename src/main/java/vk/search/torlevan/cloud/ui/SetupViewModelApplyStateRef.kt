package vk.search.torlevan.cloud.ui

import vk.search.torlevan.cloud.ui.models.SearchState

// Adapts the non-suspending applyViewState to a suspend function
internal class SetupViewModelApplyStateRef(
    private val receiver: TorleVanFragment2,
) : suspend (SearchState) -> Unit {
    /**
     * Never suspends; the state is applied directly in the caller's coroutine context.
     */
    override suspend operator fun invoke(state: SearchState) {
        receiver.applyViewState(state)
    }
}
