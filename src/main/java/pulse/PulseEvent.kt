package pulse

/**
 * One pulse sent through a group of buttons: the controller that sent it, its start time, and,
 * for a layout change, the delay before the layout moves and whether the blur follows the layout.
 */
class PulseEvent(
    val source: Any?,
    val timeMillis: Long,
    val delayMillis: Long? = null,
    val followsLayout: Boolean = false,
)
