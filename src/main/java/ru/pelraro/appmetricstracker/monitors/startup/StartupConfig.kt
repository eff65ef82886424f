/*
 * Holds the activity classes a startup monitor matches against; Builder collects them and build
 * passes the list to the private constructor.
 */
package ru.pelraro.appmetricstracker.monitors.startup

import android.app.Activity
import kotlin.reflect.KClass

class StartupConfig private constructor(
    val targetActivities: List<KClass<out Activity>>,
) {

    class Builder {
        private var targetActivities: List<KClass<out Activity>> = emptyList()

        fun setTargetActivities(vararg clazz: KClass<out Activity>) {
            // Each call replaces the previous list instead of adding to it.
            targetActivities = clazz.toList()
        }

        fun build(): StartupConfig {
            return StartupConfig(targetActivities)
        }
    }
}
