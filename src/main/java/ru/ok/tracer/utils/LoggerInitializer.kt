package ru.ok.tracer.utils

import android.content.Context
import androidx.startup.Initializer
import ru.ok.tracer.crash.report.A_2

/**
 * Runs before the tracer starts, so that messages logged from then on reach the crash report log.
 */
class LoggerInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        A_2.f("Tracer logger initialized")
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
