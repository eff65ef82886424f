/*
 * Exposes a PermissionsService to JavaScript in a J2V8 runtime by making this V8Object carry three
 * methods that forward to a wrapped service. isPermissionSupported is bound straight to the
 * wrapped service by reflection. requestAccess and hasAccess take a permission name and a JS
 * callback; when the wrapped service reports a PermissionState, a coroutine on the given scope
 * wraps it with V8PermissionState.of and invokes the callback. Kotlin callers reach the same
 * wrapped service through plain delegation.
 */
package ru.pelraro.synolio.services.permissions

import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

sealed class V8PermissionsService(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), PermissionsService {

    companion object {

        fun of(
            other: PermissionsService,
            scope: CoroutineScope,
            runtime: V8
        ): V8PermissionsService {
            // The only factory path; it always yields a FromPlatform.
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(
        private val other: PermissionsService,
        scope: CoroutineScope,
        runtime: V8
    ) : V8PermissionsService(runtime, scope) {

        private val requestAccessCallback = JavaVoidCallback { receiver, callbackArguments ->
            val callbackReceiver = receiver.twin()
            val permission = callbackArguments.getString(0)
            // The original argument handle is closed by use and only the twin is kept; the cast
            // throws if the second argument is not a function.
            val callback = callbackArguments.getObject(1).use { it.twin() } as V8Function

            other.requestAccess(permission) {
                // The JS callback runs inside a coroutine on scope, not directly on whatever
                // thread onResult fires on.
                scope.launch {
                    val result: V8Value = V8PermissionState.of(it, scope, runtime)

                    (V8Array(runtime).push(result).use { arguments ->
                        callback.call(callbackReceiver, arguments)
                    } as? V8Value)?.close()

                    // Every handle made here is released after the call: the result, the twinned
                    // callback and the twinned receiver.
                    result.close()
                    callback.close()
                    callbackReceiver.close()
                }
            }
        }

        /**
         * Same flow as requestAccessCallback, but asks the wrapped service for the current state.
         */
        private val hasAccessCallback = JavaVoidCallback { receiver, callbackArguments ->
            val callbackReceiver = receiver.twin()
            val permission = callbackArguments.getString(0)
            val callback = callbackArguments.getObject(1).use { it.twin() } as V8Function

            other.hasAccess(permission) {
                scope.launch {
                    val result: V8Value = V8PermissionState.of(it, scope, runtime)

                    (V8Array(runtime).push(result).use { arguments ->
                        callback.call(callbackReceiver, arguments)
                    } as? V8Value)?.close()

                    result.close()
                    callback.close()
                    callbackReceiver.close()
                }
            }
        }

        init {
            // Registered with a single String parameter, so JS calls must pass exactly one string.
            registerJavaMethod(
                other,
                PermissionsService::isPermissionSupported.name,
                PermissionsService::isPermissionSupported.name,
                arrayOf(String::class.java),
            )

            registerJavaMethod(requestAccessCallback, PermissionsService::requestAccess.name)
            registerJavaMethod(hasAccessCallback, PermissionsService::hasAccess.name)
        }

        /**
         * Kotlin-side calls skip V8 entirely and go straight to the wrapped service.
         */
        override fun hasAccess(permissionName: String, onResult: (PermissionState) -> Unit) {
            other.hasAccess(permissionName, onResult)
        }

        override fun isPermissionSupported(permissionName: String): Boolean {
            return other.isPermissionSupported(permissionName)
        }

        override fun requestAccess(permissionName: String, onResult: (PermissionState) -> Unit) {
            other.requestAccess(permissionName, onResult)
        }
    }
}
