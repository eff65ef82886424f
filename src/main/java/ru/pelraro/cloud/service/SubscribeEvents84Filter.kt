package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.AccountReset

class SubscribeEvents84Filter<T>(
    private val collector: FlowCollector<AccountReset?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Null passes along with AccountReset; any other value is silently dropped.
        when (value) {
            null,
            is AccountReset -> {
                collector.emit(value as AccountReset?)
            }
        }
    }
}
