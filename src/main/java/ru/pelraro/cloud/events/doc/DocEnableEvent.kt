/*
 * Carries the on/off state of the doc feature as a Boolean event. It is serialized with Gson and
 * registered under TypeId.DOC_ENABLE with EventReducers.replaceReducer.
 */
package ru.pelraro.cloud.events.doc

import kotlinx.coroutines.Job
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventReducers
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.GsonEventSerializer

class DocEnableEvent(val enabled: Boolean) : Event() {
    override val type get() = TypeObject

    object TypeObject: EventType2(
        TypeId.DOC_ENABLE,
        DocEnableEvent::class.java,
        GsonEventSerializer.instance,
        EventReducers.replaceReducer
    )

    companion object {
        /**
         * Every call builds a new event from the given flag and returns the Job from issueEvent.
         */
        @JvmStatic
        fun send(enabled: Boolean): Job = issueEvent(DocEnableEvent(enabled))
    }
}
