/*
 * Adds the coroutine dispatcher and scope that internal runtime work runs on to PlatformRuntime.
 */
package ru.pelraro.synolio.runtime

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface PlatformRuntimeInternal: PlatformRuntime {
    val runtimeDispatcher: CoroutineDispatcher
    val runtimeScope: CoroutineScope
}
