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
data class ClosePushEvent(override val notificationTag: Int,
                          override val analyticTag: String) : Event(), NotificationEvent {
    override fun getType(): AppEventType = CloseEventType

    /**
     * Type descriptor returned by every ClosePushEvent, linking the close-push id to this class
     * and its persistence adapter.
     */
    object CloseEventType : AppEventType(
        TypeId.CLOSE_PUSH_EVENT,
        ClosePushEvent::class.java,
        PersistenceAdapter,
        EventProps.create()
    )
}
