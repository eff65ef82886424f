/*
 * Starts the Tracer singleton through AndroidX Startup by passing it the context and then
 * returning it. Listing LoggerInitializer as a dependency makes Startup run that initializer
 * first.
 */
package ru.ok.tracer

import android.content.Context
import androidx.startup.Initializer
import ru.ok.tracer.utils.LoggerInitializer

class TracerInitializer : Initializer<Tracer> {

    override fun create(context: Context): Tracer {
        val tracer = Tracer
        tracer.initialize(context)
        return tracer
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(LoggerInitializer::class.java)
    }
}
