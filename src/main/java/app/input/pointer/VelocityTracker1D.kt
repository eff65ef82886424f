package app.input.pointer

import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Interface defining common operations for one dimensional velocity tracker
 */
interface VelocityTracker1D {

    /**
     * Calculate the velocity in one dimension.
     */
    fun calculateVelocity(maximumVelocity: Long): Long

    /**
     * Provide an update at a certain time [timeMillis] for the VelocityTracker1D.
     * [position] is the single position value that will be used to calculate the velocity.
     */
    fun addPosition(timeMillis: Long, position: Long)

    /**
     * Feeds one pointer change into the tracker; offset is passed through as given.
     */
    fun addPointerInputChange(event: PointerInputChange, offset: Long)
    /**
     * Clears accumulated samples so the next velocity starts fresh.
     */
    fun resetTracking()
}
