/*
 * Maps an angle in degrees to one of four swipe directions, each covering a 90-degree sector.
 */
package ru.pelraro.cloud.utils.drag

enum class Direction {
    NOT_DETECTED,
    UP,
    DOWN,
    LEFT,
    RIGHT;

    companion object {
        private fun Double.isInRange(start: Float, end: Float) = this >= start && this < end

        /**
         * Ranges include their start: 45 is UP and 135 falls to LEFT; values outside 0..360, such
         * as -10 or 360, also become LEFT, and NOT_DETECTED is never returned.
         */
        fun fromAngle(angle: Double) = when {
            angle.isInRange(45f, 135f) -> Direction.UP
            (angle.isInRange(0f, 45f) || angle.isInRange(315f, 360f)) -> Direction.RIGHT
            angle.isInRange(225f, 315f) -> Direction.DOWN
            else -> Direction.LEFT
        }
    }
}
