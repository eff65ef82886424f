/*
 * Records that a notification was closed, keyed by its notification and analytic tags. Every
 * instance shares one type object that binds its type id, class and Gson serializer with
 * reducerLastForTag.
 */
package ru.pelraro.cloud.events.push

import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.GsonEventSerializer

data class ClosePushEvent(override val notificationTag: Int,
                          override val analyticTag: String) : Event(), TaggedEvent {
    override val type get() = CloseEventType

    object CloseEventType : EventType2(
        TypeId.CLOSE_PUSH_EVENT,
        ClosePushEvent::class.java,
        GsonEventSerializer.instance,
        reducerLastForTag
    )
}
