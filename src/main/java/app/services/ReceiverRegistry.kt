/*
 * Registers and unregisters broadcast receivers identified by their class, and reports whether the
 * service is available.
 */
package app.services

import android.content.BroadcastReceiver
import android.content.Context

interface ReceiverRegistry {
    fun <T: BroadcastReceiver> registerReceiver(context: Context, clazz: Class<T>)
    fun <T: BroadcastReceiver> unregisterReceiver(context: Context, clazz: Class<T>)
    fun isServiceAvailable(context: Context) : Boolean
}
