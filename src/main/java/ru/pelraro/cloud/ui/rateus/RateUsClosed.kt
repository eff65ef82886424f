/*
 * Event issued when the rate-us dialog ends negatively; loading the class registers the append
 * reducer for both rate-us outcome types.
 */
package ru.pelraro.cloud.ui.rateus

import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventType
import ru.pelraro.cloud.utils.appevents.ReducerRegistry

class RateUsClosed : Event() {
    override val type: EventType get() = RateUsClosedType

    companion object {
        init {
            ReducerRegistry.register(
                RateUsClosedType.id.num,
                appendEventReducer,
                setOf(RateUsClosedType, RateUsGotoStoreType),
                1
            )
        }
    }
}
