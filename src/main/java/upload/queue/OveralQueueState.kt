/*
 * Pairs the auto and generic upload queue states, exposing their summed error count and size plus
 * each state's text.
 */
package upload.queue

import ru.pelraro.cloud.service.network.tasks.stat.QueueState

data class OveralQueueState(
    val auto: QueueState,
    val generic: QueueState,
) {
    /**
     * For example, 2 errors in auto and 3 in generic give 5.
     */
    val uploadErrorStateSum: Int
        get() = auto.upload_queue_error_state + generic.upload_queue_error_state
    val uploadQueueSizeSum: Int
        get() = auto.upload_queue_size + generic.upload_queue_size

    val autoStateText: String
        get() = auto.toString()
    val genericStateText: String
        get() = generic.toString()
}
