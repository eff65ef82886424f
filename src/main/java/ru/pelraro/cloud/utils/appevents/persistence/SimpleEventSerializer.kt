/*
 * For events without state, every event becomes the same constant string. Deserializing ignores
 * that string and creates a fresh instance through the class's no-argument constructor.
 */
package ru.pelraro.cloud.utils.appevents.persistence

import ru.pelraro.cloud.utils.appevents.Event

object SimpleEventSerializer : EventSerializer<Event> {

    val instance: SimpleEventSerializer
        get() = this

    override fun serialize(event: Event): String {
        return "simple_object"
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun deserialize(string: String, clazz: Class<*>): Event {
        return clazz.newInstance() as Event
    }
}
