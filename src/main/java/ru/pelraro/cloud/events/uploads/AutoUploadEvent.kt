/*
 * Reports whether the auto-upload setting is on. The event is serialized with Gson under
 * TypeId.AUTO_UPLOAD_SETTINGS and uses EventReducers.replaceReducer.
 */
package ru.pelraro.cloud.events.uploads

import kotlinx.coroutines.Job
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventReducers
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.GsonEventSerializer

/**
 * As a data class, it gets equals, hashCode, toString and copy generated from enabled.
 */
data class AutoUploadEvent(val enabled: Boolean) : Event() {
    override val type get() = TypeObject

    object TypeObject : EventType2(
        TypeId.AUTO_UPLOAD_SETTINGS,
        AutoUploadEvent::class.java,
        GsonEventSerializer.instance,
        EventReducers.replaceReducer
    )

    companion object {
        @JvmStatic
        fun send(enabled: Boolean): Job = issueEvent(AutoUploadEvent(enabled))
    }
}
