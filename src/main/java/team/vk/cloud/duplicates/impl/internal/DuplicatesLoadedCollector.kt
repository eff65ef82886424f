/*
 * Passes each infoblock state from a flow to the view model's setStateIfDuplicatesLoaded, along
 * with a lambda that swaps in the new infoblock.
 */
package team.vk.cloud.duplicates.impl.internal

import kotlinx.coroutines.flow.FlowCollector

internal class DuplicatesLoadedCollector(private val viewModel: DuplicatesViewModel) :
    FlowCollector<DuplicatesContract.ViewState.DuplicatesLoaded.InfoBlockState> {


    private suspend fun updateLoaded(infoBlockState: DuplicatesContract.ViewState.DuplicatesLoaded.InfoBlockState) {
        // copy changes only infoBlockState and leaves the rest of the loaded state as it was.
        viewModel.setStateIfDuplicatesLoaded { copy(infoBlockState = infoBlockState) }
    }

    override suspend fun emit(value: DuplicatesContract.ViewState.DuplicatesLoaded.InfoBlockState) {
        updateLoaded(value)
    }
}
