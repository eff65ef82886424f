/*
 * Session restore settings; by default restore is disabled and has no time points.
 */
package app.session

data class SessionRestoreConfig(
    val minimumDelay: Int = 1000,
    val timePoints: List<Int> = emptyList(),
    val isEnabled: Boolean = false,
    val isForceServiceChooser: Boolean = false,
    val showLimit: Int = 1000
)
