/*
 * Moves events between memory and the DAO. Each event is stored as a record of its type id, a
 * timestamp and the string made by the serializer registered for that id. updateEvents turns a
 * before and after pair of lists into one change call, restore rebuilds events of the given types
 * from records since a time, and persist inserts one record. Serializers and classes default to
 * EventRegistry's maps, so each type's EventType2 must be constructed first.
 */
package ru.pelraro.cloud.utils.appevents.persistence

import java.util.Date
import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventTime
import ru.pelraro.cloud.utils.appevents.EventType2
import ru.pelraro.cloud.utils.appevents.persistence.dao.EventDao
import ru.pelraro.cloud.utils.appevents.persistence.dao.EventRecord

class EventPersister(
        private val dao: EventDao,
        private val factories: Map<Int, EventSerializer<out Event>> = EventRegistry.factories,
        private val timeProvider: () -> Long = { now() },
        private val typesHolder: Map<Int, Class<out Event>> = EventRegistry.eventClasses
) {

    companion object {
        private fun now(): Long {
            return Date().time
        }
    }

    // An unregistered id throws IllegalArgumentException, ending the call before the DAO is
    // touched.
    private fun getFactory(id: Int): EventSerializer<out Event> {
        return factories[id] ?: throw IllegalArgumentException()
    }


    suspend fun updateEvents(old: List<Event>, new: List<Event>) {
        // minus relies on Event equality: for old [a, b] and new [b, c], a is deleted, c is
        // inserted and b stays.
        val forDelete = old.minus(new)
        val forInsert = new.minus(old)

        PersisterLog.log.logDebug("change old $old new $new")
        PersisterLog.log.logDebug("delete $forDelete insert $forInsert")
        // Deleted records reuse the event's issue time, as set by restore, while inserted ones get
        // a new timeProvider value.
        val daoForDelete = forDelete.map { EventRecord(it.type.id.num, it.issued.time, getFactory(it.type.id.num).serializeEvent(it)) }
        val daoForInsert =  forInsert.map { EventRecord(it.type.id.num, timeProvider(), getFactory(it.type.id.num).serializeEvent(it)) }
        dao.change(daoForDelete, daoForInsert)
    }

    suspend fun restore(eventTypes: Set<EventType2>, since: Long = 0L): List<Event> {
        val typeIdsToSerializers = eventTypes.map { it.id.num to getFactory(it.id.num) }.toMap()
        val records = dao.selectSince(eventTypes.map{ it.id.num }.toTypedArray(), since)
        val result = records.map {
            // This lookup sits outside the try, so a stored id with no registered class aborts the
            // whole restore.
            val c = typesHolder[it.id]!!
            val result = try {
                typeIdsToSerializers.getValue(it.id).deserialize(it.payload, c)
            } catch(e: Throwable) {
                // Records that can no longer be deserialized are removed from storage
                PersisterLog.log.logDebug("can't restore event for $eventTypes")
                PersisterLog.log.logDebug("remove event ${it.id} ${it.payload}")
                dao.deleteEvent(it.id, it.payload, it.issued)
                null
            }
            // The stored time overrides any issue time set by the deserializer.
            result?.issued = EventTime(it.issued)
            result
        }.filterNotNull()
        PersisterLog.log.logDebug("restore for $eventTypes $result")
        return result
    }

    suspend fun persist(event: Event) {
        dao.insert(arrayOf(EventRecord(event.type.id.num, timeProvider(), getFactory(event.type.id.num).serializeEvent(event))))
    }

}
