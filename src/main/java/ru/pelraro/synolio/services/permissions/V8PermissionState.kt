package ru.pelraro.synolio.services.permissions

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

/**
 * Hands a [PermissionState] to scripts as an object with its two fields.
 */
abstract class V8PermissionState private constructor(runtime: V8, protected val scope: CoroutineScope) :
    V8Object(runtime), PermissionState {

    companion object {
        fun of(other: PermissionState, scope: CoroutineScope, runtime: V8): V8PermissionState =
            FromPlatform(other, scope, runtime)
    }

    class FromPlatform(private val other: PermissionState, scope: CoroutineScope, runtime: V8) :
        V8PermissionState(runtime, scope), PermissionState by other {
        init {
            add("granted", granted)
            add("accessIsNotSupportedOnDevice", accessIsNotSupportedOnDevice)
        }
    }
}
