/*
 * Wraps a platform SelectionFailureReason as a V8 object, so JavaScript receives it as the
 * argument of the selectFile failure callback, while Kotlin callers reach the same reason through
 * interface delegation.
 */
package ru.pelraro.synolio.services.files

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

abstract class V8SelectionFailureReason private constructor(
    runtime: V8,
    protected val scope: CoroutineScope,
) : V8Object(runtime), SelectionFailureReason {

    companion object {
        fun of(
            other: SelectionFailureReason,
            scope: CoroutineScope,
            runtime: V8,
        ): V8SelectionFailureReason {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(
        private val other: SelectionFailureReason,
        scope: CoroutineScope,
        runtime: V8,
    ) : V8SelectionFailureReason(runtime, scope), SelectionFailureReason by other {

        init {
            // Registration works by reflection: the zero-parameter Java methods isCancelled and
            // getMessage are looked up on other and exposed under the same names in JavaScript.
            registerJavaMethod(other, "isCancelled", "isCancelled", emptyArray())
            registerJavaMethod(other, "getMessage", "getMessage", emptyArray())
        }
    }
}
