/*
 * Event issued on positive dialog outcomes; its companion registers the same append reducer as
 * RateUsClosed, with this type listed first.
 */
package ru.pelraro.cloud.ui.rateus

import ru.pelraro.cloud.utils.appevents.Event
import ru.pelraro.cloud.utils.appevents.EventType
import ru.pelraro.cloud.utils.appevents.ReducerRegistry

class RateUsGotoStore : Event() {
    override val type: EventType get() = RateUsGotoStoreType

    companion object {
        init {
            ReducerRegistry.register(
                RateUsGotoStoreType.id.num,
                appendEventReducer,
                setOf(RateUsGotoStoreType, RateUsClosedType),
                1
            )
        }
    }
}
