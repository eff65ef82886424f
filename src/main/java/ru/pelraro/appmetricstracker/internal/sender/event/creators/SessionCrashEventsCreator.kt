/*
 * Emits one crash event when the session's first SessionCrash reports isCrashed. Its params are
 * filled only by the injected mapper. Otherwise it returns an empty list.
 */
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import metrics2.Event
import creator.EventCreator
import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.session.SessionCrash

/**
 * Creates crash event
 */
class SessionCrashEventsCreator(
    private val sessionCrashMapper: (MutableMap<String, String>, SessionCrash) -> Unit = { _, _ -> }
) : EventCreator() {

    override fun createEvents(sessionInfo: SessionInfo): List<Event> {
        // Any later SessionCrash in the same event list is ignored.
        val sessionCrash = sessionInfo.events.filterIsInstance<SessionCrash>().firstOrNull() ?: return emptyList()
        val map = mutableMapOf<String, String>().apply {
            // The mapper runs even when isCrashed is false, and its map is then discarded.
            sessionCrashMapper.invoke(this, sessionCrash)
        }

        return if (sessionCrash.isCrashed) {
            listOf(
                Event(
                    SESSION_CRASH_EVENT_NAME,
                    map
                )
            )
        } else {
            emptyList()
        }
    }

    private companion object {
        const val SESSION_CRASH_EVENT_NAME = "core.metrics.session.crash"
    }
}
