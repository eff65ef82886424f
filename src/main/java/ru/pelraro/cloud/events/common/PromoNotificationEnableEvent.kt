/*
 * Records whether promo notifications are enabled, as an event holding one Boolean. It is stored
 * with the Gson serializer and registered under TypeId.PROMO_NOTIFICATION_ENABLE with
 * EventReducers.replaceReducer.
 */
package ru.pelraro.cloud.events.common

import settings.Configurable
import kotlinx.coroutines.Job
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventReducers
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.GsonEventSerializer

/**
 * Because it also implements Configurable, an instance can be passed anywhere that interface is
 * accepted.
 */
class PromoNotificationEnableEvent(val enabled: Boolean) : Event(), Configurable {
    override val type get() = TypeObject

    object TypeObject: EventType2(
        TypeId.PROMO_NOTIFICATION_ENABLE,
        PromoNotificationEnableEvent::class.java,
        GsonEventSerializer.instance,
        EventReducers.replaceReducer
    )

    companion object {
        @JvmStatic
        fun send(enabled: Boolean): Job = issueEvent(PromoNotificationEnableEvent(enabled))
    }
}
