/*
 * Shared scope whose SupervisorJob keeps one failing child coroutine from cancelling the others.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal object CoroutineScopes {
    val scope = CoroutineScope(SupervisorJob())
}
