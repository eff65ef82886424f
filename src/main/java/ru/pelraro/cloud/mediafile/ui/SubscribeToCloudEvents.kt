package ru.pelraro.cloud.mediafile.ui

import app.account.model.AccountEvent
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce

internal suspend fun subscribeToCloudEvents(
    flow: Flow<AccountEvent>,
    viewModel: FileGridViewModelImpl,
) {
    // Events pass through debounce with a 500 ms window before the collector handles them.
    flow.debounce(500.milliseconds).collect(CloudEventCollector<AccountEvent>(viewModel))
}
