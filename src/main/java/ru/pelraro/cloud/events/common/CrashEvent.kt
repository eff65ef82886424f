/*
 * Defines a crash event that carries no data. Its type object binds TypeId.CRASH to this class and
 * SimpleEventSerializer, and send passes a fresh instance to issueEvent and returns the resulting
 * Job.
 */
package ru.pelraro.cloud.events.common

import kotlinx.coroutines.Job
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.SimpleEventSerializer

class CrashEvent : Event() {
    override val type get() = TypeObject

    object TypeObject: EventType2(TypeId.CRASH, CrashEvent::class.java, SimpleEventSerializer.instance)

    companion object {
        @JvmStatic
        fun send(): Job = issueEvent(CrashEvent())
    }
}
