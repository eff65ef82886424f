/*
 * Bridges the Runtime interface to a JavaScript object held in a J2V8 runtime. Its nested FromV8
 * turns each Runtime call into a positional argument array and calls the function of the same name
 * on the wrapped object. Because the base constructor is private, callers build instances through
 * of().
 */
package ru.pelraro.synolio.runtime

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

abstract class V8Runtime private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), Runtime {

    class FromV8 : V8Runtime {

        private val obj: V8Object

        constructor(obj: V8Object, scope: CoroutineScope) : super(obj.runtime, scope) {
            this.obj = obj
        }

        /**
         * Releases this wrapper's own V8 object first, then the wrapped one.
         */
        override fun close() {
            super.close()
            obj.close()
        }

        override fun mount(
            moduleId: String,
            sessionId: String,
            queryParams: String?,
            applySystemInsets: Boolean
        ): Boolean {
            // Argument order matches the JavaScript function's parameters, and use releases the
            // array even if the call throws.
            return V8Array(runtime)
                .push(moduleId)
                .push(sessionId)
                .push(queryParams)
                .push(applySystemInsets)
                .use { obj.executeBooleanFunction("mount", it) }
        }

        override fun onVariableChanged(sessionId: String, name: String, value: String) {
            V8Array(runtime)
                .push(sessionId)
                .push(name)
                .push(value)
                .use { obj.executeVoidFunction("onVariableChanged", it) }
        }

        override fun traverseCallback(sessionId: String, uri: String) {
            V8Array(runtime)
                .push(sessionId)
                .push(uri)
                .use { obj.executeVoidFunction("traverseCallback", it) }
        }

        override fun unmount(sessionId: String) {
            V8Array(runtime)
                .push(sessionId)
                .use { obj.executeVoidFunction("unmount", it) }
        }
    }

    companion object {
        /**
         * The returned runtime takes over the given object, so closing the runtime also releases
         * it.
         */
        fun of(other: V8Object, scope: CoroutineScope): V8Runtime {
            return FromV8(other, scope)
        }
    }
}
