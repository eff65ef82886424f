/*
 * Exposes a loading flag as a StateFlow, plus a retry action.
 */
package widget.control2

import kotlinx.coroutines.flow.StateFlow

interface LoadingStateHolder {
    val isLoading: StateFlow<Boolean>
    fun retry()
}
