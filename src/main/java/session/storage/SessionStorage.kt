/*
 * Adds reading, replacing, removing and clearing stored sessions to the master session manager.
 */
package session.storage

import app.session2.SessionsHolder
import session.manager.MasterSessionManager

interface SessionStorage : MasterSessionManager {
    fun getAll(): List<SessionsHolder>

    fun replaceAll(sessions: List<SessionsHolder>)

    fun remove(session: SessionsHolder): Boolean

    fun clear()
}
