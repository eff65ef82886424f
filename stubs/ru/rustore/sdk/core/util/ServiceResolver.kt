// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Picks the component of the first service found, or null.
package ru.rustore.sdk.core.util

import android.content.ComponentName
import android.content.pm.ResolveInfo

object ServiceResolver {
    fun pickComponent(services: List<ResolveInfo>?): ComponentName? = b_2.a(services)
}
