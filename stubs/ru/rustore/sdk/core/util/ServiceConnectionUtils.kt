// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Unbinds a service connection, ignoring one that is missing or no longer bound.
package ru.rustore.sdk.core.util

import android.content.Context
import android.content.ServiceConnection

object ServiceConnectionUtils {
    fun unbindServiceSafely(context: Context, connection: ServiceConnection?) = c_2.b(context, connection)

    fun unbind(context: Context, connection: ServiceConnection?) = c_2.b(context, connection)
}
