@file:JvmName("VelocityTrackerFactory")

package app.input.pointer

import androidx.compose.ui.input.pointer.util.a_2

/**
 * Creates a velocity tracker
 */
fun create(): VelocityTracker1D =
    a_2()
