/*
 * Receives each new Status2 while it is the registered callback.
 */
package app.status

interface StatusListener {
    fun onStatusChanged(status: Status2)
}
