/*
 * Keeps a process-wide lookup from an integer event type to the serializer and the event class for
 * that type. register fills both maps under one lock with the same key. isRegistered answers from
 * the class map alone.
 */
package ru.pelraro.cloud.utils.appevents.persistence

import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger
import ru.pelraro.cloud.utils.appevents.Event

object EventRegistry {

    /**
     * Insertion-ordered, and each single call is synchronized. Callers reading both maps get no
     * lock that spans the two.
     */
    val factories: MutableMap<Int, EventSerializer<out Event>> =
        Collections.synchronizedMap(LinkedHashMap<Int, EventSerializer<out Event>>())
    val eventClasses: MutableMap<Int, Class<out Event>> =
        Collections.synchronizedMap(LinkedHashMap<Int, Class<out Event>>())
    private val lock = ReentrantLock()
    private val log = TaggedLogger("app_events_registry")

    fun isRegistered(type: Int): Boolean {
        return eventClasses.contains(type)
    }

    /**
     * Registering a type again replaces both its serializer and its class.
     */
    fun register(type: Int, factory: EventSerializer<out Event>, clazz: Class<out Event>) {
        log.logDebug("register type $type for ${clazz.name}")
        lock.withLock {
            // The factory goes in before the class. Once isRegistered sees a type, its factory has
            // already been stored.
            factories.put(type, factory)
            eventClasses.put(type, clazz)
        }
    }
}
