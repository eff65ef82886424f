/*
 * Source of stability reports: it delivers them through the registered callback once started, and
 * can be asked to recheck.
 */
package com.vk.network.unstable

interface NetworkMonitor {
    fun setStabilityCallback(callback: (isEnabled: Boolean, hasChanged: Boolean) -> Unit)
    fun start()
    fun check(forceCheck: Boolean)
}
