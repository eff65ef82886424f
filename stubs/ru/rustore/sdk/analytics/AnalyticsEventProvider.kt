// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// SDK analytics: a.a() registers an SDK for its events. Nothing is sent from here, so registering keeps nothing.
package ru.rustore.sdk.analytics

import android.content.Context

class AnalyticsEventProvider private constructor() {
    fun a(context: Context, packageName: String, sdkInfo: Any) {}

    companion object {
        @JvmField
        val a = AnalyticsEventProvider()
    }
}
