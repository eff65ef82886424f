package pulse

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.vk.core.compose.component.button.animation.ButtonAnimationController

/**
 * Shares pulses between the buttons under one [PulseSourceNode]. Both pulses are snapshot state,
 * so the buttons that read them are told when they change.
 */
class PulseDriver {

    /** The last pulse a button sent. */
    var currentPulse: PulseEvent? by mutableStateOf(null)
        private set

    /** A layout change started for the group, or null. */
    var pendingPulse: PulseEvent? by mutableStateOf(null)

    /**
     * Called when [controller]'s animation starts at [nowMs]: sends a pulse from that controller,
     * so the other buttons start their tap feedback.
     */
    fun advance(controller: ButtonAnimationController, nowMs: Long) {
        currentPulse = PulseEvent(source = controller, timeMillis = nowMs)
    }
}
