/*
 * Wraps a platform AnalyticsService as a V8 object so that scripts can call track. The script call
 * arrives at v8Track, which wraps the raw parameter object as EventParams, forwards it, and closes
 * the wrapper. The private constructor means that only the nested FromPlatform subclass, built
 * through of, can exist.
 */
package ru.pelraro.synolio.services.analytics

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2
import kotlinx.coroutines.CoroutineScope

abstract class V8AnalyticsService private constructor(
    runtime: V8_2,
    protected val scope: CoroutineScope
) : V8Object(runtime), AnalyticsService {

    companion object {
        fun of(other: AnalyticsService, scope: CoroutineScope, runtime: V8_2): V8AnalyticsService {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(private val other: AnalyticsService, scope: CoroutineScope, runtime: V8_2) :
        V8AnalyticsService(runtime, scope), AnalyticsService {

        init {
            // The script sees this as track(name, params), and J2V8 dispatches the call to v8Track
            // with these parameter classes.
            this.registerJavaMethod(this, "v8Track", "track", arrayOf(String::class.java, V8Object::class.java))
        }

        /**
         * Platform-side calls pass straight through with no V8 conversion.
         */
        override fun track(name: String, params: EventParams) {
            return other.track(name, params)
        }

        fun v8Track(name: String, params: V8Object) {
            val eventParams = V8EventParams.of(
                params,
                scope
            )
            // The finally block releases the wrapper and the script's object even when other.track
            // throws.
            try {
                other.track(name, eventParams)
            } finally {
                // Closing the wrapper also closes params.
                eventParams.close()
            }
        }

    }

}
