/*
 * Reports a folder share together with its size as a Long. The event is serialized with Gson and
 * registered under TypeId.FOLDER_SHARED with EventReducers.appendReducer.
 */
package ru.pelraro.cloud.events.share

import kotlinx.coroutines.Job
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventReducers
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.GsonEventSerializer

/**
 * The size is stored as Long, so folder sizes beyond the Int range keep their exact value through
 * Gson.
 */
class FolderShared(val size: Long) : Event() {
    override val type get() = TypeObject

    object TypeObject: EventType2(
        TypeId.FOLDER_SHARED,
        FolderShared::class.java,
        GsonEventSerializer.instance,
        EventReducers.appendReducer
    )

    companion object {
        @JvmStatic
        fun send(size: Long): Job = issueEvent(FolderShared(size))
    }
}
