/*
 * Records that a notification was shown, keyed by its notification and analytic tags. Every
 * instance shares one type object that binds its type id, class and Gson serializer with
 * reducerLastForTag.
 */
package ru.pelraro.cloud.events.push

import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.GsonEventSerializer

data class ShowPushEvent(override val notificationTag: Int,
                         override val analyticTag: String) : Event(), TaggedEvent {
    override val type get() = ShowEventType

    object ShowEventType : EventType2(
        TypeId.SHOW_PUSH_EVENT,
        ShowPushEvent::class.java,
        GsonEventSerializer.instance,
        reducerLastForTag
    )
}
