/*
 * Callback that receives the old and new session lists.
 */
package session.manager

interface SessionsChangeListener {
    fun onSessionsChanged(data: SessionsChangeData)
}
