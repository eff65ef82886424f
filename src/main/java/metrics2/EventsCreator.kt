/*
 * Contract for producing zero or more metrics events from one session's information.
 */
package metrics2

import ru.pelraro.appmetricstracker.internal.session.SessionInfo2

interface EventsCreator {
    fun createEvents(sessionInfo: SessionInfo2): List<Event>
}
