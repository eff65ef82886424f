/*
 * Holds the text and ring progress that Timer draws.
 */
package Bx

internal data class TimerState(
    val text: String,
    val progress: Float
)
