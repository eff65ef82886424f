package ru.pelraro.synolio.analytics

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

/**
 * Hands a [SessionInfoTracker] to scripts: the JS functions of its METADATA call the tracker.
 */
abstract class V8SessionInfoTracker private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), SessionInfoTracker {

    companion object {
        fun of(other: SessionInfoTracker, scope: CoroutineScope, runtime: V8): V8SessionInfoTracker {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(private val other: SessionInfoTracker, scope: CoroutineScope, runtime: V8) :
        V8SessionInfoTracker(runtime, scope), SessionInfoTracker by other {

        init {
            val string = String::class.java
            registerJavaMethod(this, "trackJSRuntimeErrorEvent", "trackJSRuntimeErrorEvent", arrayOf(string, string))
            registerJavaMethod(this, "trackNativeRuntimeError", "trackNativeRuntimeError", arrayOf(string, string))
            registerJavaMethod(this, "trackMountErrorEvent", "trackMountErrorEvent", arrayOf(string, string, string))
            registerJavaMethod(this, "trackSuccessfulMountEvent", "trackSuccessfulMountEvent", arrayOf(string))
        }
    }
}
