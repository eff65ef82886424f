package ru.pelraro.cloud.events.uploads

import kotlinx.coroutines.Job
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventType
import ru.pelraro.cloud.utils.appevents.ReducerRegistry
import app.appevents.upload.AddedToAutoUploadEvent
import app.appevents.upload.UploadQueueEmptyEvent
import app.appevents.upload.logUpload

class UploadQueueEmpty : Event() {
    companion object {
        /**
         * Returns the history with the new event appended and, as a side effect, issues
         * FirstAutoUploadReady when the filtered sequence has some AddedToAutoUpload and ends
         * with the first UploadQueueEmpty after it. Nothing here removes earlier events, so later
         * queue-empty events find an earlier UploadQueueEmpty and do not issue it again.
         */
        private val firstAutoUploadReady: (List<Event>, Event) -> List<Event> = { events, newEvent ->
            logUpload("first auto upload ready reduce before $events")
            val sequence = events + newEvent
            val lastFewEvents = sequence.filter { it is AddedToAutoUpload || it is UploadQueueEmpty }
            val autoUploaded = lastFewEvents.find { it is AddedToAutoUpload }
            if (autoUploaded != null && lastFewEvents.lastOrNull() is UploadQueueEmpty &&
                lastFewEvents.dropWhile { it !is AddedToAutoUpload }.count { it is UploadQueueEmpty } == 1) {
                logUpload("first auto upload ready send first")
                FirstAutoUploadReady.send()
            }
            logUpload("first auto upload ready reduce after $events")
            sequence
        }

        /**
         * Registered under the queue-empty key with both the added and the queue-empty event
         * types.
         */
        init {
            ReducerRegistry.register(
                UploadQueueEmptyEvent.typeId.key(),
                firstAutoUploadReady,
                setOf(AddedToAutoUploadEvent, UploadQueueEmptyEvent),
                0
            )
        }

        @JvmStatic
        fun issueEvent(): Job =
            Event.issueEvent(
                UploadQueueEmpty()
            )
    }

    override val type: EventType
        get() = UploadQueueEmptyEvent
}
