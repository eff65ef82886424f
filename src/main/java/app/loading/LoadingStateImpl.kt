/*
 * Implements LoadingState with its own flow, starting as false.
 */
package app.loading

import kotlinx.coroutines.flow.MutableStateFlow

class LoadingStateImpl : LoadingState {
    override val isLoading = MutableStateFlow(false)
}
