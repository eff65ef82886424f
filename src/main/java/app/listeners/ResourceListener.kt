/*
 * A callback contract for resource events: a ready result, a set of actions on a named resource,
 * the start of a sync, and a clear.
 */
package app.listeners

interface ResourceListener {
    fun onResultReady(result: String)
    fun onResourceOpened(resource: String)
    fun onResourceShared(resource: String)
    fun onResourceDeleted(resource: String)
    fun onResourceMoved(resource: String)
    fun onResourceRestored(resource: String)
    fun onResourceTrashed(resource: String)
    fun onSyncStarted()
    fun onCleared()
}
