/*
 * Passes string commands to the duplicates view model; a "close" command resets its infoblock
 * state delegate and requests fresh state.
 */
package team.vk.cloud.duplicates.impl.internal

import kotlinx.coroutines.flow.FlowCollector

internal class CloseCommandCollector(private val viewModel: DuplicatesViewModel) :
    FlowCollector<String> {
    private suspend fun onCommand(command: String) {
        // Any other string is ignored.
        when (command) {
            "close" -> viewModel.duplicatesInfoblockStateDelegate.resetAndRequest()
        }
    }
    override suspend fun emit(value: String) = onCommand(value)
}
