/*
 * Wraps a platform SessionTrackerService as a V8 object for scripts. The script-visible
 * getSessionInfoTracker calls v8GetSessionInfoTracker, which converts the platform tracker into a
 * V8SessionInfoTracker. The private constructor limits instances to FromPlatform, which is created
 * through of.
 */
package ru.pelraro.synolio.services.analytics

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.analytics.SessionInfoTracker
import ru.pelraro.synolio.analytics.V8SessionInfoTracker

abstract class V8SessionTrackerService private constructor(
    runtime: V8_2,
    protected val scope: CoroutineScope
) : V8Object(runtime), SessionTrackerService {

    companion object {
        fun of(other: SessionTrackerService, scope: CoroutineScope, runtime: V8_2): V8SessionTrackerService {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(private val other: SessionTrackerService, scope: CoroutineScope, runtime: V8_2) :
        V8SessionTrackerService(runtime, scope), SessionTrackerService {

        init {
            // Binds the script name getSessionInfoTracker to v8GetSessionInfoTracker, which takes
            // no arguments.
            this.registerJavaMethod(this, "v8GetSessionInfoTracker", "getSessionInfoTracker", emptyArray<Class<*>>())
        }

        override val sessionInfoTracker: SessionInfoTracker?
            get() = other.sessionInfoTracker

        /**
         * Reads the property once. When it is non-null, the method builds a new
         * V8SessionInfoTracker on this object's runtime and scope for each call. When it is null,
         * the script receives null.
         */
        fun v8GetSessionInfoTracker(): V8Object? {
            other.sessionInfoTracker?.let {
                return V8SessionInfoTracker.of(
                    it,
                    scope,
                    runtime
                )
            }
            return null
        }

    }

}
