/*
 * Keeps one bucket of reducer entries per numeric event type id. EventType2 fills it the first
 * time a type id is constructed, and readers get the entries back sorted by ascending order.
 * Buckets are equal by id alone, so the set holds at most one bucket per id. Both collections are
 * copy-on-write, so readers iterate a snapshot.
 */
package ru.pelraro.cloud.utils.appevents

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

internal object ReducerRegistry {

    private val buckets:MutableSet<ReducerBucket> = CopyOnWriteArraySet()
    private class ReducerBucket(val eventId: Int,
                                val reducers: CopyOnWriteArrayList<ReducerEntry>) {
        override fun equals(other: Any?): Boolean {
            return if(other === this) true
            else if(other !is ReducerBucket) false
            else other.eventId == this.eventId
        }

        override fun hashCode(): Int {
            return eventId.hashCode()
        }
    }

    private class ReducerOrderComparator : Comparator<ReducerEntry> {
        override fun compare(o1: ReducerEntry, o2: ReducerEntry): Int {
            return compareValues(o1.order, o2.order)
        }
    }

    // Reducers of the type sorted by their order, or null when none are registered
    fun getReducers(eventId: Int) : List<Pair<(List<Event>, Event) -> List<Event>, Set<EventType2>>>? {
        val bucket = buckets.firstOrNull { it.eventId == eventId }
        if(bucket == null) { AppEventsManagerHolder.manager.logDebug("null reducer for $eventId") }
        // sortedWith is stable, so entries with equal order keep their registration order; for
        // orders 2, 0, 0 the two 0 entries come first, in the order they were added.
        return bucket?.reducers?.sortedWith(ReducerOrderComparator())?.map { it.reducer to it.dependee }
    }

    fun register(id: Int,
                 reducer: (List<Event>, Event) -> List<Event>,
                 dependee: Set<EventType2>,
                 order: Int) {
        AppEventsManagerHolder.manager.logDebug("register $dependee for $id")
        val bucket = buckets.firstOrNull { it.eventId == id } ?: ReducerBucket(id, CopyOnWriteArrayList())
        bucket.reducers.add(ReducerEntry(order, reducer, dependee))
        // When the bucket already existed, this add changes nothing, because equals matches on id;
        // the entry is already in its list.
        buckets.add(bucket)
    }

}
