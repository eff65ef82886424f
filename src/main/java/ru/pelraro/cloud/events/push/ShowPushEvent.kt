package ru.pelraro.cloud.events.push

import ru.pelraro.cloud.utils.appevents.AppEventType
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.PersistenceAdapter
import notifications.EventProps
import notifications.NotificationEvent

/**
 * Data class, so two events with the same tag pair compare equal.
 */
data class ShowPushEvent(override val notificationTag: Int,
                         override val analyticTag: String) : Event(), NotificationEvent {
    override fun getType(): AppEventType = ShowEventType

    /**
     * Type descriptor returned by every ShowPushEvent, linking the show-push id to this class and
     * its persistence adapter.
     */
    object ShowEventType : AppEventType(
        TypeId.SHOW_PUSH_EVENT,
        ShowPushEvent::class.java,
        PersistenceAdapter,
        EventProps.create()
    )
}
