package session.manager

import app.session2.SessionsHolder

/**
 * Describes a change of the sessions list.
 *
 * @property oldSessions previous sessions list
 * @property newSessions new sessions list
 */
data class SessionsChangeData(
    val oldSessions: List<SessionsHolder>,
    val newSessions: List<SessionsHolder>,
)
