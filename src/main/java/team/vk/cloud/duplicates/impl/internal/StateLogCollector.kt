/*
 * Logs each view state that passes through a flow at info level under the DuplicatesViewModel tag,
 * using the state's string form.
 */
package team.vk.cloud.duplicates.impl.internal

import kotlinx.coroutines.flow.FlowCollector

internal class StateLogCollector(private val viewModel: DuplicatesViewModel) :
    FlowCollector<DuplicatesContract.ViewState> {
    private suspend fun logState(state: DuplicatesContract.ViewState) {
        viewModel.logger.i("DuplicatesViewModel", "update state to $state")
    }
    override suspend fun emit(value: DuplicatesContract.ViewState) = logState(value)
}
