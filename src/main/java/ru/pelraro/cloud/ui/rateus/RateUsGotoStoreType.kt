/*
 * Type descriptor that binds RATE_US_GOTO_STORE to the RateUsGotoStore class, the simple
 * serializer and the keep reducer.
 */
package ru.pelraro.cloud.ui.rateus

import ru.pelraro.cloud.utils.appevents.EventReducers
import ru.pelraro.cloud.utils.appevents.EventType
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.SimpleEventSerializer

object RateUsGotoStoreType : EventType(
    TypeId.RATE_US_GOTO_STORE,
    RateUsGotoStore::class.java,
    SimpleEventSerializer,
    EventReducers.keepReducer
)
