/*
 * Type descriptor that binds RATE_US_CLOSED to the RateUsClosed class, the simple serializer and
 * the keep reducer.
 */
package ru.pelraro.cloud.ui.rateus

import ru.pelraro.cloud.utils.appevents.EventReducers
import ru.pelraro.cloud.utils.appevents.EventType
import ru.pelraro.cloud.utils.appevents.TypeId
import ru.pelraro.cloud.utils.appevents.persistence.SimpleEventSerializer

object RateUsClosedType : EventType(
    TypeId.RATE_US_CLOSED,
    RateUsClosed::class.java,
    SimpleEventSerializer,
    EventReducers.keepReducer
)
