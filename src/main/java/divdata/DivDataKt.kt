/*
 * Returns the first state's id, or the -1 sentinel when DivData has no states.
 */
package divdata

import com.yandex.div2.DivData

val DivData.Companion.INVALID_STATE_ID: Long
    get() = -1L

fun DivData.getFirstStateId(): Long {
    return if (states.isEmpty()) {
        DivData.INVALID_STATE_ID
    } else {
        states[0].stateId
    }
}
