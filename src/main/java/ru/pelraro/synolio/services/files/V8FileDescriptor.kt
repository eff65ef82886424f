/*
 * Wraps a FileDescriptor as a V8 object so scripts can call getUri, getName and getSize. The only
 * subclass delegates every FileDescriptor member to the wrapped instance.
 */
package ru.pelraro.synolio.services.files

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8
import kotlinx.coroutines.CoroutineScope

sealed class V8FileDescriptor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), FileDescriptor {

    companion object {

        fun of(other: FileDescriptor, scope: CoroutineScope, runtime: V8): V8FileDescriptor =
            FromPlatform(other, scope, runtime)
    }

    class FromPlatform(
        private val other: FileDescriptor,
        scope: CoroutineScope,
        runtime: V8
    ) : V8FileDescriptor(runtime, scope), FileDescriptor by other {
        /**
         * The wrapped descriptor, not this wrapper, is registered as the call target, so script
         * calls go straight to it.
         */
        init {
            registerJavaMethod(other, "getUri", "getUri", arrayOf())
            registerJavaMethod(other, "getName", "getName", arrayOf())
            registerJavaMethod(other, "getSize", "getSize", arrayOf())
        }
    }
}
