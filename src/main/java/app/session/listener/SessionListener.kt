/*
 * Observer for session lifecycle events. The block reason and the status value arrive nullable, so
 * implementations must handle null.
 */
package app.session.listener

interface SessionListener {
    fun onSessionStarted()
    fun onSessionRefreshed()
    fun onSessionExpired()
    fun onBlocked(blockReason: String?)
    fun onLogoutRequested()
    fun onAccountSwitched()
    fun onNetworkLost()
    fun onSessionCleared()
    fun onSessionPaused()
    fun onSessionResumed()
    fun onSwaStatusChanged(swaStatus: Int?)
}
