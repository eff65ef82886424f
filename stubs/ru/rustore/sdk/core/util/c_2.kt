// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Service connection helper: b() unbinds a connection, ignoring one that is not bound.
package ru.rustore.sdk.core.util

import android.content.Context
import android.content.ServiceConnection

object c_2 {
    @JvmStatic
    fun b(context: Context, connection: ServiceConnection?) {
        if (connection == null) return
        try {
            context.unbindService(connection)
        } catch (e: IllegalArgumentException) {
            // Not bound (any more).
        }
    }
}
