package com.vk.superapp.perf.time

import android.app.Application
import android.os.SystemClock
import android.util.Log

/** Start-up timings of the SDK: named steps and the span from start() to init(). */
object PerfTimer {

    private const val TAG = "PerfTimer"

    /** Times named steps of the start-up. */
    val timer = Timings()

    /** The SDK start-up span. */
    val instance = Startup()

    /** Logs when the anonymous toggles start to initialise, counted from the SDK start. */
    fun onAnonymousTogglesInit() = instance.mark("anonymousTogglesInit")

    class Timings internal constructor() {
        /** Runs [block] and logs how long it took under [key]. */
        fun <T> measure(key: String, block: () -> T): T {
            val start = SystemClock.elapsedRealtime()
            try {
                return block()
            } finally {
                Log.d(TAG, "$key: ${SystemClock.elapsedRealtime() - start} ms")
            }
        }
    }

    class Startup internal constructor() {
        @Volatile
        private var startMs = 0L

        fun start() {
            startMs = SystemClock.elapsedRealtime()
        }

        /** Ends the start-up span: logs the time since [start]. */
        fun init(application: Application) = mark("sdkInit ${application.packageName}")

        internal fun mark(name: String) {
            val start = startMs
            if (start != 0L) Log.d(TAG, "$name: ${SystemClock.elapsedRealtime() - start} ms")
        }
    }
}
