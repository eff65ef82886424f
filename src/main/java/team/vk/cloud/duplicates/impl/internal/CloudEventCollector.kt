/*
 * Reacts to account events by logging each one and, for updates, asking the view model to reload
 * duplicates with the cloud-update trigger.
 */
package team.vk.cloud.duplicates.impl.internal

import app.account.model.AccountEvent
import kotlinx.coroutines.flow.FlowCollector
import team.vk.cloud.duplicates.impl.internal.domain.LoadDuplicatesUseCase

internal class CloudEventCollector(private val viewModel: DuplicatesViewModel) :
    FlowCollector<AccountEvent> {
    private suspend fun handleCloudEvent(event: AccountEvent) {
        viewModel.logger.i("DuplicatesViewModel", "handle cloudEvent: $event")
        // Events that are not Update are logged but start no load.
        when (val it = event) {
            is AccountEvent.Update -> viewModel.loadDuplicates(
                LoadDuplicatesUseCase.LoadTrigger.UPDATE_CLOUD
            )
        }
    }
    override suspend fun emit(value: AccountEvent) = handleCloudEvent(value)
}
