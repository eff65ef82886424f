/*
 * Passes each collected account event to the view model's cloud event handler, suspending until
 * the handler returns.
 */
package ru.pelraro.cloud.mediafile.ui

import app.account.model.AccountEvent
import kotlinx.coroutines.flow.FlowCollector

internal class CloudEventCollector<T>(private val viewModel: FileGridViewModelImpl) :
    FlowCollector<AccountEvent> {
    override suspend fun emit(value: AccountEvent) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: AccountEvent){
        viewModel.handleCloudEvent(event)
    }
}
