/*
 * State of a progress indicator: an enabled flag and a text flag that defaults to false.
 */
package progress

data class ProgressBar(val isEnabled: Boolean, val withText: Boolean = false)
