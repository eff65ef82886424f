/*
 * Marks that something was added to auto upload. Its type is AddedToAutoUploadEvent from
 * app.appevents.upload, and its queue reducer is registered through ReducerRegistry rather than
 * through an EventType2 object.
 */
package ru.pelraro.cloud.events.uploads

import app.appevents.upload.AddedToAutoUploadEvent
import app.appevents.upload.logUpload
import kotlinx.coroutines.Job
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.ReducerRegistry

class AddedToAutoUpload : Event() {
    override val type get() = AddedToAutoUploadEvent

    companion object {
        /**
         * The call is qualified with Event because this companion declares its own issueEvent.
         */
        @JvmStatic
        fun issueEvent(): Job = Event.issueEvent(AddedToAutoUpload())

        /**
         * Removes every queued AddedToAutoUpload, appends newEvent, and logs before and after. For
         * example, the queue [X, A1, A2] with new event A3 becomes [X, A3].
         */
        private val removeOnAutoUploadSettingsChange = { events: List<Event>, newEvent: Event ->
            logUpload("added to auto upload reduce before $events")
            val newEvents = events.filter { it !is AddedToAutoUpload } + newEvent
            logUpload("added to auto upload reduce after $newEvent")
            newEvents
        }

        /**
         * A companion's init runs during the static initialization of AddedToAutoUpload, so the
         * reducer is registered only after this class has been loaded.
         */
        init {
            // queued events of this type are replaced by the newest one
            ReducerRegistry.register(
                AddedToAutoUploadEvent.typeId.num,
                removeOnAutoUploadSettingsChange,
                setOf(AddedToAutoUploadEvent),
                0
            )
        }
    }
}
