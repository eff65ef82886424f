/*
 * Wraps a platform ContextService as a V8 object for JavaScript. FromPlatform answers the Kotlin
 * interface by delegating to the wrapped service. Its two registered JS functions query that
 * service again on each call and wrap the result in a new V8ResourcesConfig or V8WindowInsets
 * bound to the same runtime and scope.
 */
package ru.pelraro.synolio.services.context

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.context.resources.ResourcesConfig
import ru.pelraro.synolio.services.context.resources.V8ResourcesConfig

@Suppress("unused", "UNUSED_PARAMETER")
sealed class V8ContextService(runtime: V8, protected val scope: CoroutineScope) : V8Object(runtime), ContextService {

    companion object {
        /**
         * Every service passed in is wrapped in FromPlatform, whatever its own class, so the
         * result always delegates to it.
         */
        fun of(other: ContextService, scope: CoroutineScope, runtime: V8): V8ContextService {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(private val other: ContextService, scope: CoroutineScope, runtime: V8) : V8ContextService(runtime, scope), ContextService {
        init {
            // JS sees the v8Get* methods under the getter names
            registerJavaMethod(this, "v8GetWindowInsets", "getWindowInsets", emptyArray())
            registerJavaMethod(this, "v8GetResourcesConfig", "getResourcesConfig", emptyArray())
        }

        @Throws(InterruptedException::class)
        override fun getResourcesConfig(): ResourcesConfig = other.getResourcesConfig()
        @Throws(InterruptedException::class)
        override fun getWindowInsets(): WindowInsets = other.getWindowInsets()

        @Suppress("UNUSED")
        @Throws(InterruptedException::class)
        fun v8GetResourcesConfig(): V8Object {
            // Reached from JS as getResourcesConfig; the wrapper is built from the service's
            // answer at the time of the call.
            return V8ResourcesConfig.of(other.getResourcesConfig(), scope, runtime)
        }
        @Suppress("UNUSED")
        @Throws(InterruptedException::class)
        fun v8GetWindowInsets(): V8Object {
            return V8WindowInsets.of(other.getWindowInsets(), scope, runtime)
        }
    }
}
