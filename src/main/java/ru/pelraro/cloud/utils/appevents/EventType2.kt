package ru.pelraro.cloud.utils.appevents

import ru.pelraro.cloud.utils.appevents.persistence.EventRegistry
import ru.pelraro.cloud.utils.appevents.persistence.EventSerializer

abstract class EventType2(val id: TypeId,
                          clazz: Class<out Event>,
                          factory: EventSerializer<out Event>,
                          reducer: (List<Event>, Event) -> List<Event> = EventReducers.replaceReducer,
                          dependee: Set<EventType2> = setOf(),
                          order: Int = 0) {

    /** Callers read the id under this name. */
    val typeId: TypeId get() = id

    /**
     * The defaults make a type keep only its latest event, with no dependents and order 0.
     */
    init {
        // A type id is registered only by the first instance using it
        if (!EventRegistry.isRegistered(id.num)) {
            EventRegistry.register(id.num, factory, clazz)
            // The type itself is always added to the dependee set, so its reducer also sees its
            // own events.
            ReducerRegistry.register(id.num, reducer, dependee + this, order)
        }
    }
}
