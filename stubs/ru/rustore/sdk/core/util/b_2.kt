// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Service resolver: a() gives the component of the first service found, or null.
package ru.rustore.sdk.core.util

import android.content.ComponentName
import android.content.pm.ResolveInfo

object b_2 {
    @JvmStatic
    fun a(services: List<ResolveInfo>?): ComponentName? =
        services?.firstOrNull()?.serviceInfo?.let { ComponentName(it.packageName, it.name) }
}
