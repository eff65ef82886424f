/*
 * Exposes a busy flag as a StateFlow, plus a hide action.
 */
package widget.control

import kotlinx.coroutines.flow.StateFlow

interface BusyIndicator {
    fun isBusy(): StateFlow<Boolean>
    fun hide()
}
