/*
 * Sealed widget states: idle, loading, or an error with an optional cause.
 */
package widget.control

import errors.ErrorEvent

sealed class WidgetState {
    object Idle : WidgetState()
    object Loading : WidgetState()

    data class Error(
        override val cause: Throwable?
    ) : WidgetState(), ErrorEvent
}
