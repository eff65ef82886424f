package com.vk.superapp.perf.tracer

import android.os.SystemClock
import android.util.Log
import ru.ok.tracer.lite.TracerLite
import java.util.concurrent.ConcurrentHashMap

/**
 * Measures spans between start and stop of a key. The tracer may be set after a span started;
 * a span is reported only when a tracer is set by its stop.
 */
object PerfTracer {

    @Volatile
    private var tracer: TracerLite? = null

    private val starts = ConcurrentHashMap<TrackerKey, Long>()

    fun setTracer(tracer: TracerLite) {
        this.tracer = tracer
    }

    fun start(key: TrackerKey) {
        starts[key] = SystemClock.elapsedRealtime()
    }

    fun stop(key: TrackerKey) {
        val start = starts.remove(key) ?: return
        val tracer = tracer ?: return
        Log.d(tracer.libraryPackageName, "$key: ${SystemClock.elapsedRealtime() - start} ms")
    }
}
