/*
 * Passes each collected ShareStatRecorded to the EventbusListener on the injected dispatcher; emit
 * returns only after the listener finishes, so the next value waits.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ShareStatRecorded

class ShareStatRecordedCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<ShareStatRecorded> {
    override suspend fun emit(value: ShareStatRecorded) {
        // Checked first so a cancelled collection throws instead of notifying the listener.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            listener.onShareStatRecorded(value)
        }
    }
}
