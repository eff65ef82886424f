/*
 * Runs an action with the session's Mountable on the main thread, once one is available.
 */
@file:JvmName("MountableX_hostKt")

package ru.pelraro.synolio.services.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.synolio.runtime.session.HostSession
import ru.pelraro.synolio.runtime.ui.Mountable

fun waitForMountableAndExecuteOnMainThread(session: HostSession, scope: CoroutineScope, action: (mount: Mountable) -> Unit) {
    // Returns at once, and the action runs later inside this coroutine.
    scope.launch {
        // Suspends until a Mountable exists. If the scope is cancelled first, the action never
        // runs.
        val mount = session.waitForMountable()
        withContext(Dispatchers.Main) {
            action(mount)
        }
    }
}
