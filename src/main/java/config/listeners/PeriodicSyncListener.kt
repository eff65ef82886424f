/*
 * Named periodic sync events: scheduled, finished with a status string, canceled.
 */
package config.listeners

interface PeriodicSyncListener {
    fun onPeriodicSyncScheduled(name: String)
    fun onPeriodicSyncFinished(name: String, status: String)
    fun onPeriodicSyncCanceled(name: String)
}
