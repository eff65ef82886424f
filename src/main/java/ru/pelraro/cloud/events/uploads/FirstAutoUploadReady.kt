/*
 * Signals that the first auto upload is ready. It carries no data, is serialized with
 * SimpleEventSerializer, and is registered under TypeId.FIRST_UPLOAD_READY with
 * EventReducers.singleReducer.
 */
package ru.pelraro.cloud.events.uploads

import kotlinx.coroutines.Job
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventReducers
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.SimpleEventSerializer

class FirstAutoUploadReady : Event() {
    override val type get() = TypeObject

    object TypeObject : EventType2(
        TypeId.FIRST_UPLOAD_READY,
        FirstAutoUploadReady::class.java,
        SimpleEventSerializer.instance,
        EventReducers.singleReducer
    )

    companion object {
        /**
         * Each call creates a new instance and returns the Job from issueEvent.
         */
        @JvmStatic
        fun send(): Job = issueEvent(FirstAutoUploadReady())
    }
}
