/*
 * Turns a flow into a StateFlow whose starting value is the flow's own first emission. It suspends
 * until that value arrives.
 */
package team.vk.viewer.core.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

suspend fun <P> Flow<P>.stateInFirst(
    scope: CoroutineScope,
    sharingStarted: SharingStarted,
): StateFlow<P> {
    // Collects the flow once just for this value, so upstream runs again when stateIn starts
    // sharing.
    val firstValue = this.first()

    return this.stateIn(scope, sharingStarted, firstValue)
}
