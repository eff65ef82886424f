/*
 * Abstracts starting, stopping and querying connectivity tracking; the factory always builds a
 * NetworkStateMonitor that reports to the given listener.
 */
package ru.pelraro.id.utils.system

import android.content.Context

internal interface NetworkMonitor {
    fun isConnected(): Boolean
    fun startMonitoring()
    fun stopMonitoring()

    companion object NetworkMonitorFactory {
        fun create(context: Context, listener: (isConnected: Boolean) -> Unit): NetworkMonitor {
            return NetworkStateMonitor(context, listener)
        }
    }
}
