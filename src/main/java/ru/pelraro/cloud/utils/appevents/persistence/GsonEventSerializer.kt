/*
 * Writes any event as Gson JSON of its fields and rebuilds it as the given class, since the string
 * itself carries no type.
 */
package ru.pelraro.cloud.utils.appevents.persistence

import com.google.gson.Gson
import ru.pelraro.cloud.utils.appevents.Event

internal object GsonEventSerializer: EventSerializer<Event> {

    val instance: GsonEventSerializer
        get() = this

    private val gson = Gson()
    override fun serialize(event: Event): String {
        return gson.toJson(event)
    }

    override fun deserialize(string: String, clazz: Class<*>): Event {
        return gson.fromJson(string, clazz) as Event
    }
}
