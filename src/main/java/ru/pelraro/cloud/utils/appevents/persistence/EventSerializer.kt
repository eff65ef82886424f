/*
 * Contract for turning one event type into a string and back. serializeEvent lets a caller holding
 * a plain Event reach the typed serialize.
 */
package ru.pelraro.cloud.utils.appevents.persistence

import ru.pelraro.cloud.utils.appevents.Event

interface EventSerializer<T: Event> {

    fun serializeEvent(event: Event) : String {
        @Suppress("UNCHECKED_CAST")
        return serialize(event as T)
    }

    fun serialize(event: T): String

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun deserialize(string: String, clazz: Class<*>): T
}
