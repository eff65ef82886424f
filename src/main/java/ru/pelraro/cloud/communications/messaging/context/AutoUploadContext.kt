package ru.pelraro.cloud.communications.messaging.context

import kotlinx.coroutines.runBlocking
import queue.UploadQueueType
import ru.pelraro.cloud.events.uploads.AutoUploadEvent
import ru.pelraro.cloud.events.uploads.UploadQueueEmpty
import ru.pelraro.cloud.utils.appevents.EventFilter
import ru.pelraro.cloud.utils.appevents.EventManager

class AutoUploadContext(
    private val eventManager: EventManager
) : MessageContext("AutoUploadCompleted", true) {

    /**
     * Blocks the calling thread until the event check completes.
     */
    fun autoUploadReady(): Boolean = runBlocking {
        eventManager.check(EventFilter(
            types = setOf(AutoUploadEvent.Key, UploadQueueType),
            predicate = { events ->
                events.lastOrNull() is UploadQueueEmpty
            }
        ))
    }
}
