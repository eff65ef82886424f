/*
 * Message context named "AutoUploadCompleted" whose readiness check blocks the calling thread
 * while it queries auto-upload and upload-queue-empty events. The check is true only when the most
 * recent matched event is an UploadQueueEmpty.
 */
package ru.pelraro.cloud.communications.messaging.context

import app.appevents.upload.UploadQueueEmptyEvent
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.events.uploads.AutoUploadEvent
import ru.pelraro.cloud.events.uploads.UploadQueueEmpty
import ru.pelraro.cloud.utils.appevents.EventQuery
import ru.pelraro.cloud.utils.appevents.EventManager

class AutoUploadContext(
    private val eventManager: EventManager
) : MessageContext("AutoUploadCompleted", true) {

    fun autoUploadReady(): Boolean = runBlocking {
        eventManager.checkEvents(EventQuery(
            events = setOf(AutoUploadEvent.TypeObject, UploadQueueEmptyEvent),
            checker = { events ->
                events.lastOrNull() is UploadQueueEmpty
            }
        ))
    }
}
