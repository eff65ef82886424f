/*
 * Records app events through a persister and answers queries over them. Events issued before the
 * singleton exists are queued in the companion object and replayed in arrival order when
 * createInstance runs; later events go straight to issueEvent. issueEvent applies every reducer
 * registered for the event's type while holding the mutex, then notifies listeners of that type.
 * checkEvents reads under the same mutex, so a query never interleaves with a reduction.
 */
package ru.pelraro.cloud.utils.appevents

import android.content.Context
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.utils.appevents.persistence.EventPersister

class EventManager internal constructor(
    private val persister: EventPersister,
    private val reducerHolder: ReducerRegistry = ReducerRegistry
) {

    private val mutex = Mutex()

    /**
     * Callbacks keyed by event type; issueEvent invokes those whose type equals the issued event's
     * type.
     */
    private val listeners: MutableList<Pair<EventType2, (Event) -> Unit>> = mutableListOf()

    private suspend fun getEvents(types: Set<EventType2>, since: Long): List<Event> {
        val res = persister.restore(types, since)
        AppEventsManagerHolder.manager.logDebug("get events fro types $types $res")
        return res
    }


    /**
     * Loads events of the query's types newer than its since value and returns the query's
     * predicate applied to that list.
     */
    suspend fun checkEvents(checker: EventQuery): Boolean {
        mutex.withLock {
            val types = checker.events
            val since = checker.since
            val events = getEvents(types, since)
            return checker.checker.invoke(events)
        }
    }

    internal suspend fun issueEvent(event: Event) {
        mutex.withLock {
            AppEventsManagerHolder.manager.logDebug("issue $event")
            val reducers = reducerHolder.getReducers(event.type.id.num)
            if (reducers == null) {
                persister.persist(event)
                // Events without reducers are stored without notifying the listeners
                return
            } else {
                AppEventsManagerHolder.manager.logDebug("reducers ${reducers.size} for $event")
                // This flag is overwritten on each pass, so only the last reducer's result decides
                // whether the new event is persisted.
                var appended = false
                reducers.forEach { pair ->
                    val dep = pair.second
                    val oldEvents = persister.restore(dep)
                    AppEventsManagerHolder.manager.logDebug("reducers old events $oldEvents for $event dependee $dep")
                    val res = pair.first.invoke(oldEvents, event)
                    appended = res.contains(event)
                    // Stored events are replaced by the reducer output minus the new event. For
                    // example, with old [a, b] and output [b, event], a is dropped and event is
                    // saved once after the loop.
                    val updateResult = persister.updateEvents(oldEvents, res.minus(event))
                    AppEventsManagerHolder.manager.logDebug("reducers new events $updateResult for $event dependee $dep")
                }
                if (appended) {
                    persister.persist(event)
                    AppEventsManagerHolder.manager.logDebug("reducers new event $event saved")
                }
            }
        }
        // Listeners run after the lock is released, so a callback can issue or check events
        // without deadlocking on the non-reentrant Mutex.
        listeners.filter { it.first == event.type }.forEach {
            it.second.invoke(event)
        }
    }

    companion object {
        private val queueMutex = Mutex()

        private val pendingEvents: ConcurrentLinkedQueue<Event> = ConcurrentLinkedQueue()

        lateinit var instance: EventManager

        suspend fun createInstance(appContext: Context) {
            queueMutex.withLock {
                // Repeated calls keep the first instance and only drain the queue.
                if(!::instance.isInitialized) {
                    val db = CloudDB.getInstance(appContext)
                    val persister = EventPersister(db.eventDao)
                    EventManager(persister).also {
                        instance = it
                    }
                }
                // Draining holds the same lock that holdEvent uses to check initialization, so no
                // event can be queued and then missed by this drain.
                var next = pendingEvents.poll()
                while (next != null) {
                    instance.issueEvent(next)
                    next = pendingEvents.poll()
                }
            }
        }

        suspend fun holdEvent(event: Event) {
            queueMutex.withLock {
                if(!::instance.isInitialized) {
                    pendingEvents.offer(event)
                } else {
                    instance.issueEvent(event)
                }
            }
        }
    }
}
