package app.metrics.core

import metrics2.Event
import metrics2.Event2
import ru.pelraro.appmetricstracker.internal.session.SessionInfo2

/**
 * Base of the app's session-metric event creators: each turns one finished session into events,
 * and the registry runs them as metrics2 creators.
 */
abstract class EventsCreator : metrics2.EventsCreator {
    abstract fun create(sessionInfo: SessionInfo2): List<Event2>

    override fun createEvents(sessionInfo: SessionInfo2): List<Event> = create(sessionInfo)
}
